/*
 * Process element that owns an ordered list of flows, each given this process as owner when added.
 * Visiting runs visit, then inherited characteristics, then every flow in order, then leave. Both
 * visiting and bulk removal iterate a clone of the list. The keywords "flows", "new_flow",
 * "has_flows" and "is_process" expose the same data by string.
 */
package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

public class SnipProcess extends SnipObjWithCtics
{
	private Vector Flows = new Vector();
	

	public SnipProcess()
	{
	}

	public Enumeration getFlows()
	{
		return Flows.elements();
	}

	public Vector getFlowsVector()
	{
		return Flows;
	}

	public void addToFlows( SnipFlow item )
	{
		Flows.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromFlows( SnipFlow item )
	{
		Flows.removeElement( item );
		setModified( true );
	}

	public void removeAllFromFlows()
	{
		Flows.removeAllElements();
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		super.removeSubElement(item);
		if (item instanceof SnipFlow)
		{
			removeFromFlows( (SnipFlow)item );
		}
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		Enumeration FlowsItems;
		// Iterating a clone means a flow's remove() can edit Flows without disturbing this loop.
		for( FlowsItems= ((Vector)getFlowsVector().clone()).elements();  FlowsItems.hasMoreElements(); )
		{
			SnipFlow FlowsItem = (SnipFlow)FlowsItems.nextElement();
			FlowsItem.remove();
		}
	}

	public void accept(com.jalnerex.dsm.IModelVisitor visitor)
	{
		visitor.visit(this);
		super.accept(visitor);
		Enumeration FlowsItems;
		for( FlowsItems= ((Vector)getFlowsVector().clone()).elements();  FlowsItems.hasMoreElements(); )
		{
			SnipFlow FlowsItem = (SnipFlow)FlowsItems.nextElement();
			FlowsItem.accept(visitor);
		}
		visitor.leave(this);
	}

	public String getSym( String name )
	{
		if( name.equals("has_flows") )
		{
			// Derived from the flow count, so a process with zero flows reports BoolStr(false).
			return BoolStr( Flows.size()>0 );
		}
		if( name.equals("is_process") )
		{
			return "true";
		}
		return super.getSym(name);
	}

	public Vector getCollection ( String collectionName )
	{
		if( collectionName.equals("flows") )
		{
			return Flows;
		}
		return super.getCollection(collectionName);
	}

	public SnipDsmElement getObject( String objName )
	{
		if( objName.equals("new_flow"))
		{
			// Each call appends a new flow and returns it for the caller to configure.
			SnipFlow flow = new SnipFlow();
			addToFlows(flow);
			return flow;
		}
		return super.getObject(objName);
	}
}
