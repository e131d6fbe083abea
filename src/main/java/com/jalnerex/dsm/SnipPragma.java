package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

public class SnipPragma extends SnipObjWithCtics
{
	private Vector Values = new Vector();

	public SnipPragma()
	{
	}

	public Enumeration getValues()
	{
		return Values.elements();
	}

	public Vector getValuesVector()
	{
		return Values;
	}

	public void addToValues( String item )
	{
		Values.addElement( item );
		setModified( true );
	}

	public void removeFromValues( String item )
	{
		Values.removeElement( item );
		setModified( true );
	}

	public void removeAllFromValues()
	{
		Values.removeAllElements();
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		super.removeSubElement(item);
		// Vector.removeElement matches by equals, so the first value with the same content is
		// removed, which may not be the same object.
		if (item instanceof String)
		{
			removeFromValues( (String)item );
		}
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

	public Vector getCollection ( String collectionName )
	{
		if( collectionName.equals("values") )
		{
			return Values;
		}
		return super.getCollection(collectionName);
	}
}
