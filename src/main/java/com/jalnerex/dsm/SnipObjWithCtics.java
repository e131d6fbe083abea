/*
 * Base for named elements that carry characteristics, which are name/value pairs stored as
 * SnipCtic children and found by a linear scan. setCtic keeps one entry per name when used alone,
 * and a null or empty value deletes the entry. As a result, an absent characteristic and an empty
 * one read the same through getCtic. Typed setters convert booleans and ints to strings, and the
 * typed getters parse them back. getSym and setSym map "name" and "qname" to the element's own
 * fields and map every other key onto characteristics.
 */
package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

public class SnipObjWithCtics extends SnipDsmElement
{
	/**
	 * Never null, because setName maps null to the empty string.
	 */
	protected String Name = "";
	
	private Vector Ctics = new Vector();

	public SnipObjWithCtics()
	{
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String new_value)
	{
		if (new_value == null)
		{
			new_value = "";
		}
		// An unchanged name returns early, so the modified flag is not set.
		if (Name.equals(new_value))
		{
			return;
		}
		Name = new_value;
		setModified( true );
	}

	public Enumeration getCtics()
	{
		return Ctics.elements();
	}

	public Vector getCticsVector()
	{
		return Ctics;
	}

	public void addToCtics( SnipCtic item )
	{
		Ctics.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromCtics( SnipCtic item )
	{
		Ctics.removeElement( item );
		setModified( true );
	}

	public void removeAllFromCtics()
	{
		Ctics.removeAllElements();
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		super.removeSubElement(item);
		if (item instanceof SnipCtic)
		{
			removeFromCtics( (SnipCtic)item );
		}
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		Enumeration CticsItems;
		for( CticsItems= ((Vector)getCticsVector().clone()).elements();  CticsItems.hasMoreElements(); )
		{
			SnipCtic CticsItem = (SnipCtic)CticsItems.nextElement();
			CticsItem.remove();
		}
	}

	public void accept(com.jalnerex.dsm.IModelVisitor visitor)
	{
		// Has no visit or leave of its own; subclasses call these around this method, so
		// characteristics are reported inside their owner.
		super.accept(visitor);
		Enumeration CticsItems;
		for( CticsItems= ((Vector)getCticsVector().clone()).elements();  CticsItems.hasMoreElements(); )
		{
			SnipCtic CticsItem = (SnipCtic)CticsItems.nextElement();
			CticsItem.accept(visitor);
		}
	}

	public String getUid()
	{
		return getCtic("uid");
	}
	
	public boolean uidSpecified()
	{
		return cticSpecified("uid");
	}
	
	public void setUid( String value )
	{
		setCtic( "uid", value );
	}
	
	SnipCtic findCtic( String cticName )
	{
		// Returns the first characteristic with that name. cticName must be non-null because
		// equals is called on it.
		for( Enumeration ctics = Ctics.elements();
			ctics.hasMoreElements() ; )
		{
			SnipCtic ctic = (SnipCtic)ctics.nextElement();
			if (cticName.equals(ctic.getName()))
			{
				return ctic;
			}
		}
		return null;
	}

	public boolean cticSpecified( String name )
	{
		if( findCtic( name ) != null )
		{
			return true;
		}
		return false;
	}
	
	public String getCtic( String cticName )
	{
		SnipCtic ctic = findCtic(cticName);
		if( ctic == null )
		{
			return "";
		}
		return ctic.getValue();
	}

	public void setCtic( String cticName, String cticValue )
	{
		SnipCtic ctic = findCtic(cticName);
		if( ctic != null )
		{
			// A non-empty value overwrites in place, while null or "" deletes the entry. For
			// example, setCtic("uid", "") on an element with uid "7" removes it, and getUid then
			// returns "".
			if (cticValue != null && cticValue.length() > 0)
			{
				ctic.setValue(cticValue);
			}
			else
			{
				//remove 
				removeFromCtics(ctic);
			}
		}
		else
		{
			//add new
			if( cticValue != null && cticValue.length() > 0 )
			{
				// Nothing is created for an empty value, so this method never stores an empty
				// characteristic.
				ctic = new SnipCtic();
				ctic.setName( cticName );
				ctic.setValue( cticValue );
				addToCtics( ctic );
			}
		}
	}

	public void setCtic( String cticName, boolean cticValue )
	{
		setCtic( cticName, cticValue ? "true" : "false" );
	}

	public boolean getCticAsBool( String cticName )
	{
		SnipCtic ctic = findCtic(cticName);
		if( ctic == null )
		{
			return false;
		}
		// An existing characteristic with an empty value counts as true; any other value except
		// "true", such as "yes", gives false.
		if( ctic.getValue().equals("true") || ctic.getValue().length() == 0)
		{
			return true;
		}
		return false;
	}

	public void setCtic( String cticName, int cticValue )
	{
		setCtic( cticName, Integer.toString( cticValue ) );
	}

	public int getCticAsInt( String cticName )
	{
		String num = getCtic( cticName );
		// A missing characteristic reads as 0; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if( num.length() == 0 )
		{
			num = "0";
		}
		return Integer.parseInt( num );
	}

	public void addCticsToSymList( StringBuffer sb, String name )
	{
		for( Enumeration ctics = getCtics(); ctics.hasMoreElements(); )
		{
			SnipCtic ctic = (SnipCtic)ctics.nextElement();
			// Writes one line per characteristic; for name "obj" and ctic uid=7 this appends
			// "obj.uid 7\r\n".
			sb.append( name + "." + ctic.getName() + " " + ctic.getValue() + "\r\n" );
		}
	}

	public String getSym( String symName )
	{
		if( symName.equals("name") )
		{
			return getName();
		}
		if( symName.equals("qname") )
		{
			return getQName();
		}
		//otherwise, fish through the characteristics
		String value = getCtic( symName );
		// Maps an empty result to null, so an absent characteristic yields null rather than "".
		if( value.length() == 0 )
		{
			return null;
		}
		return value;
	}

	/**
	 * For any key except name, a null or empty value removes that characteristic through setCtic.
	 */
	public void setSym( String symName, String value )
	{
		if( symName.equals("name") )
		{
			setName( value );
		}
		else
		{
			//otherwise, add a ctic
			setCtic( symName, value);
		}
	}

	public Vector getCollection ( String collectionName )
	{
		if( collectionName.equals("characteristics") )
		{
			return Ctics;
		}
		return super.getCollection(collectionName);
	}
}
