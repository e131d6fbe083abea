/*
 * Element that may point at another element carrying characteristics; getIsLocal and getIsForeign
 * only report whether that reference is set. getObject exposes the target under a keyword that
 * must match its type. getSym and addCticsToSymList merge in the target's characteristics when the
 * target is a SnipClass.
 */
package com.jalnerex.dsm;

import java.util.Enumeration;

public class SnipReferenceObj extends SnipObjWithCtics
{
	protected SnipObjWithCtics RefObj = null;

	public SnipReferenceObj()
	{
	}

	public SnipObjWithCtics getRefObj()
	{
		return RefObj;
	}

	public void setRefObj(SnipObjWithCtics new_value)
	{
		RefObj = new_value;
		// Marks modified on every call, even when the same reference is set again.
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		super.removeSubElement(item);
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
	}

	public void accept(com.jalnerex.dsm.IModelVisitor visitor)
	{
		super.accept(visitor);
	}

	private boolean getIsLocal()
	{
		if (getRefObj()!=null)
		{
			return true;
		}
		return false;
	}

	private boolean getIsForeign()
	{
		if (getRefObj()==null)
		{
			return true;
		}
		return false;
	}
	public SnipDsmElement getObject( String objName )
	{
		if (RefObj != null)
		{
			// The keyword must match the target's type, so "refd_attr" on a class reference falls
			// through to the parent class.
			if (RefObj instanceof SnipClass && objName.equals("refd_obj"))
				return RefObj;
			if (RefObj instanceof SnipAttr && objName.equals("refd_attr"))
				return RefObj;
		}

		return super.getObject(objName);
	}

	public String getSym( String symName )
	{
		if( symName.equals("is_foreign") )
		{
			return BoolStr( getIsForeign() );
		}
		if( symName.equals("is_local") )
		{
			return BoolStr( getIsLocal() );
		}
		// This element's own characteristics win; with its own uid=1 and a class target with
		// uid=2, the result is "1".
		if (cticSpecified(symName))
		{
			return getCtic(symName);
		}
		if (getRefObj()!=null && getRefObj() instanceof SnipClass 
			&& getRefObj().cticSpecified(symName))
		{
			return getRefObj().getCtic(symName);
		}
		return super.getSym(symName);
	}

	public void addCticsToSymList( StringBuffer sb, String name )
	{
		super.addCticsToSymList(sb, name);
		// Lines from the target follow this element's own lines, so a key set on both appears
		// twice.
		if (getRefObj()!=null && getRefObj() instanceof SnipClass )
		{
			for( Enumeration ctics = getRefObj().getCtics(); ctics.hasMoreElements(); )
			{
				SnipCtic ctic = (SnipCtic)ctics.nextElement();
				sb.append( name + "." + ctic.getName() + " " + ctic.getValue() + "\r\n" );
			}
		}
	}
}
