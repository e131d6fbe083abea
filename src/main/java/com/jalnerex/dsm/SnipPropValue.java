/*
 * Holds one name/value assignment as two strings with no children of its own. getSym and setSym
 * expose these under "name" and "value", and "is_assignment" answers "true".
 */
package com.jalnerex.dsm;

public class SnipPropValue extends SnipDsmElement
{
	protected String Name = "";
	protected String Value = "";

	public SnipPropValue()
	{
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String new_value)
	{
		// Repeating the current name returns early and leaves the modified flag untouched.
		if (Name.equals(new_value))
		{
			return;
		}
		Name = new_value;
		setModified( true );
	}

	public String getValue()
	{
		return Value;
	}

	public void setValue(String new_value)
	{
		if (Value.equals(new_value))
		{
			return;
		}
		Value = new_value;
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
		visitor.visit(this);
		super.accept(visitor);
		visitor.leave(this);
	}
	
	public String getSym( String symName )
	{
		if( symName.equals("is_assignment") )
		{
			return "true";
		}
		if( symName.equals("name") )
		{
			return Name;
		}
		if( symName.equals("value") )
		{
			return Value;
		}
		return super.getSym(symName);
	}
	
	public void setSym( String symName, String value )
	{
		// Keys other than name and value are ignored, with no fallback to the parent class.
		if( symName.equals("name") )
		{
			setName(value);
		}
		else if( symName.equals("value") )
		{
			setValue(value);
		}
	}
}
