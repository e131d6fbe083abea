/*
 * An element with no state of its own: it forwards visits and removal to the superclass, and
 * answers "is_foreign_def" with "true" before deferring any other symbol.
 */
package com.jalnerex.dsm;

public class SnipForeignDef extends SnipObjWithCtics
{
	public SnipForeignDef()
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
		if (symName.equals("is_foreign_def")) return "true";
		return super.getSym(symName);
	}

}
