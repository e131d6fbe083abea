/*
 * An element that holds a text Body. Its getSym answers name, qname, body and the is_literal flag,
 * and setSym lets only body be written.
 */
package com.jalnerex.dsm;

public class SnipLiteral extends SnipObjWithCtics
{
	protected String Body = "";

	public SnipLiteral()
	{
	}
    
	public String getBody() {
     	return Body;
	}

    public void setBody(String new_value)
    {
     	if (Body.equals(new_value)) return;
     	Body = new_value;
	    setModified(true);
    }

	public void removeSubElement(Object x)
	{	
		super.removeSubElement(x);
	}

    public void removeAllSubelements()
    {   
    	super.removeAllSubelements();
    }
    
	public void accept(IModelVisitor Visitor)
	{
		Visitor.visit(this);
		super.accept(Visitor);
		Visitor.leave(this);
	}
	
	public String getSym(String name) {
		if (name.equals("name")) return getName();
		// getQName joins the names of owners between the model root and this element with dots.
		// Example: a literal named L owned by namespace N gives "N.L".
		if (name.equals("qname")) return getQName();
		if (name.equals("body")) return getBody();
		if (name.equals("is_literal")) return "true";

		return super.getSym(name);
	}
	public void setSym(String symName, String value) {
		if (symName.equals("body")) setBody(value);
		else super.setSym(symName, value);
	}
	
}
