/*
 * A model element that adds no state of its own: visits go to the visitor and then to the
 * superclass, and getSym answers "is_event" with "true" before deferring.
 */
package com.jalnerex.dsm;

public class SnipEvent extends SnipObjWithCtics
{
	public SnipEvent()
	{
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
	
	public String getSym(String symName) {
		if (symName.equals("is_event")) return "true";
		return super.getSym(symName);
	}

}
