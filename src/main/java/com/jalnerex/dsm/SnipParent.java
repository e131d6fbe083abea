/*
 * Parent reference whose name, qualified name and collections come from the referenced object when
 * one is set, falling back to its own values otherwise. Equality compares referenced objects by
 * identity.
 */
package com.jalnerex.dsm;

import java.util.Vector;

public class SnipParent extends SnipReferenceObj
{
	public SnipParent()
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
	
	public String getName()
	{
		if (getRefObj()!=null)
		{
			return getRefObj().getName();
		}
		return super.getName();
	}
	
	public String getQName()
	{
		return (getRefObj()!=null)?(getRefObj().getQName()):(getName());
	}
	
	public boolean equals( Object other )
	{		
		if (other==null) 
		{
			return false;
		}
		if(other==this)
		{
			return true;
		}
		if (other instanceof SnipParent)
		{
			// Two parents that both lack a referenced object compare equal here, since both sides
			// are null.
			if (getRefObj()==((SnipParent)other).getRefObj())
			{
				return true;
			}
			return false;
		}
		else if (other instanceof SnipClass)
		{
			// A SnipClass matches only when it is the referenced object itself.
			if (getRefObj()==other)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	public String getSym( String name )
	{
		if( name.equals("is_parent") )
		{
			return "true";
		}
		return super.getSym(name);
	}

	public Vector getCollection ( String collectionName )
	{
		if (RefObj != null)
		{
			return RefObj.getCollection(collectionName);
		}
		return super.getCollection(collectionName);
	}

}
