/*
 * Holds a name and value string pair; the setters mark the element modified only when the value
 * actually changes, while the two-argument constructor sets both fields without marking it.
 */
package com.jalnerex.dsm;

public class SnipCtic extends SnipDsmElement
{

	protected String Name = "";
	
	public String getName()
	{
		return Name;
	}

	public void setName(String new_value)
	{
		if (Name.equals(new_value)) return;
		Name = new_value;
		setModified(true);
	}

	protected String Value = "";
	
	public String getValue()
	{
		return Value;
	}

	public void setValue(String new_value)
	{
		if (Value.equals(new_value)) return;
		Value = new_value;
		setModified(true);
	}


	public void removeSubElement(Object item)
	{
		super.removeSubElement(item);
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
	}

	public void accept(IModelVisitor visitor)
	{
		visitor.visit(this);
		super.accept(visitor);
		visitor.leave(this);
	}

	public SnipCtic()
	{
		Name = "";
		Value = "";
	}
	
	public SnipCtic(String name, String value)
	{
		Name = name;
		Value = value;
	}

	public String getSym(String symName)
	{
		if (symName.equals("name"))
		{	
			return getName();
		}
		else if (symName.equals("value"))
		{
			return getValue();
		}
		 // Only name and value are answered; any other symbol gives null without asking the
		 // superclass.
		 return null;
	}
}
