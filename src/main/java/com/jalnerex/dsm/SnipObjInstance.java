/*
 * Models an instance element that holds an ordered list of property-value assignments, each owned
 * by this instance once added. Visiting and bulk removal walk a clone of that list. The keywords
 * "new_assignment" and "assignments" create and list assignments, and "is_instance" answers
 * "true".
 */
package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

public class SnipObjInstance extends SnipDataElement
{
	private Vector PropValues = new Vector();

	public SnipObjInstance()
	{
	}

	public Enumeration getPropValues()
	{
		return PropValues.elements();
	}

	public Vector getPropValuesVector()
	{
		return PropValues;
	}

	/**
	 * Appends even if the same assignment is already present; removeFromPropValues then deletes
	 * only its first occurrence.
	 */
	public void addToPropValues( SnipPropValue item )
	{
		PropValues.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromPropValues( SnipPropValue item )
	{
		PropValues.removeElement( item );
		setModified( true );
	}

	public void removeAllFromPropValues()
	{
		PropValues.removeAllElements();
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		// Inherited collections are handled first; only a SnipPropValue is then removed from
		// PropValues.
		super.removeSubElement(item);
		if (item instanceof SnipPropValue)
		{
			removeFromPropValues( (SnipPropValue)item );
		}
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		Enumeration PropValuesItems;
		// Iterating a clone keeps the loop intact if an assignment's remove() edits PropValues.
		for( PropValuesItems= ((Vector)getPropValuesVector().clone()).elements();  PropValuesItems.hasMoreElements(); )
		{
			SnipPropValue PropValuesItem = (SnipPropValue)PropValuesItems.nextElement();
			PropValuesItem.remove();
		}
	}

	public void accept(com.jalnerex.dsm.IModelVisitor visitor)
	{
		// Order is visit, inherited children, each assignment in turn, then leave.
		visitor.visit(this);
		super.accept(visitor);
		Enumeration PropValuesItems;
		for( PropValuesItems= ((Vector)getPropValuesVector().clone()).elements();  PropValuesItems.hasMoreElements(); )
		{
			SnipPropValue PropValuesItem = (SnipPropValue)PropValuesItems.nextElement();
			PropValuesItem.accept(visitor);
		}
		visitor.leave(this);
	}

	public String getSym( String symName )
	{
		if( symName.equals("is_instance") )
		{
			return "true";
		}
		return super.getSym(symName);
	}

	public SnipDsmElement getObject( String objName )
	{
		if( objName.equals("new_assignment"))
		{
			// Each request adds a fresh assignment whose name and value are both empty, returned
			// for the caller to fill in.
			SnipPropValue newEle = new SnipPropValue();
			addToPropValues(newEle);
			return newEle;
		}
		else
		{
			return super.getObject(objName);
		}
	}

	public Vector getCollection ( String collectionName )
	{
		if( collectionName.equals("assignments") )
		{
			return PropValues;
		}
		return super.getCollection(collectionName);
	}
}
