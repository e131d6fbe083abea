/*
 * The data element that serves as the return type of a SnipMethod. It brackets the visits of its
 * superclass between visit and leave.
 */
package com.jalnerex.dsm;

public class SnipMethodRType extends SnipDataElement
{
	public SnipMethodRType()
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
}
