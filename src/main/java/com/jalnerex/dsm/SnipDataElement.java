/*
 * Describes a typed data item by its type category, kind and default value, where a resolved
 * RefObj overrides the stored kind. Templates read it through getSym and change it through setSym,
 * which keeps the kind and RefObj in step.
 */
package com.jalnerex.dsm;

import com.jalnerex.tem.OutputManager;

public class SnipDataElement extends SnipReferenceObj
{

	protected String Kind = "int";
	
	protected String Type = "simple";
	
	public String getType()
	{
		return Type;
	}

	public void setType(String new_value)
	{
		if (Type.equals(new_value)) return;
		Type = new_value;
		setModified(true);
	}


	protected String DefaultValue = "";
	
	public String getDefaultValue()
	{
		return DefaultValue;
	}

	public void setDefaultValue(String new_value)
	{
		if (DefaultValue.equals(new_value)) return;
		DefaultValue = new_value;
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
		super.accept(visitor);
	}

	public String getKind()
	{
		if (getRefObj() != null)
			return getRefObj().getQName();
		else
			return Kind;
	}

	/**
	 * Cannot be used when there is an RefObj set.
	 */
	public void setKind(String new_value)
	{
		if (getRefObj() != null)
		{
			OutputManager.println("*** Cannot call setKind when there is an active RefObj");
			(new Exception()).printStackTrace();
			return;
		}
		Kind = new_value;
		setModified(true);
	}

	public String getSym(String name)
	{
		if (name.equals("type"))
		{
			return Type;
		}
		else if (name.equals("kind"))
		{
			// Returns the stored field rather than getKind(), so a RefObj's qualified name is not
			// reported here.
			return Kind;
		}
		else if (name.equals("init"))
		{
			return DefaultValue;
		}
		else if (name.equals("init_val"))
		{
			return DefaultValue;
		}
		else if (name.equals("defaultvalue"))
		{
			return DefaultValue;
		}
		else if (name.startsWith("kind"))
		{
			// The exact names above are matched first; here, for example, kind_int yields true
			// when Kind is "int".
			return BoolStr(name.endsWith(Kind));
		}
		else if (name.equals(Type))
		{
			// A query named after the current type is true; with Type "simple", getSym("simple")
			// gives "true".
			return "true";
		}
		else if (name.equals("has_init"))
		{
			return BoolStr(this.DefaultValue.length() > 0);
		}
		else if (name.equals("foreign"))
		{
			// alias for is_foreign
			return super.getSym("is_foreign");
		}
		else
			return super.getSym(name);
	}

	public void setSym(String name, String value)
	{
		if (name.equals("type"))
		{
			setType(value);
		}
		else if (name.equals("kind"))
		{
			// setKind is refused while a RefObj is present, so the old one is cleared first.
			setRefObj(null);
			setKind(value);
			// The model is searched by the same qualified name; once a RefObj is set, getKind
			// reports that object's qualified name.
			setRefObj(getModel().getObjectByQName(value));
		}
		else if (name.equals("init"))
		{
			setDefaultValue(value);
		}
		else if (name.equals("defaultvalue"))
		{
			setDefaultValue(value);
		}
		else
			super.setSym(name, value);
	}
}
