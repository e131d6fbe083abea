/*
 * Parameter element that adds only the "is_param" flag and the "refd_obj" keyword, which returns
 * the inherited getRefObj(). Visiting wraps the inherited traversal in visit and leave.
 */
package com.jalnerex.dsm;

public class SnipParam extends SnipDataElement
{
	public SnipParam()
	{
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
		if( symName.equals("is_param") )
		{
			return "true";
		}
		return super.getSym(symName);
	}

	public SnipDsmElement getObject( String objName )
	{
		if (objName.equals("refd_obj"))
		{
			return getRefObj();
		}
		return super.getObject(objName);
	}

}
