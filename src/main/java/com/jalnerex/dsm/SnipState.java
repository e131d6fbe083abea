/*
 * Keeps a state's actions and transitions in two lists; adding an item makes this state its owner
 * and marks the state modified. Removal, visiting, symbol lookup and collection lookup each handle
 * the two lists and pass everything else to SnipObjWithCtics.
 */
package com.jalnerex.dsm;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A state of a state machine, holding its actions and its transitions, which are reached by script
 * as the "actions" and "transitions" collections.
 */
public class SnipState extends SnipObjWithCtics
{
	/**
	 * getActionsVector, getTransitionsVector and getCollection return these vectors themselves, so
	 * edits made through them change the state without marking it modified.
	 */
	private Vector Actions = new Vector();
	private Vector Transitions = new Vector();

	public SnipState()
	{
	}

	public Enumeration getActions()
	{
		return Actions.elements();
	}

	public Vector getActionsVector()
	{
		return Actions;
	}

	public void addToActions( SnipAction item )
	{
		// Besides storing the item, this makes the state its owner, which SnipStateTx reads for
		// from_state.
		Actions.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromActions( SnipAction item )
	{
		Actions.removeElement( item );
		setModified( true );
	}

	public Enumeration getTransitions()
	{
		return Transitions.elements();
	}

	public Vector getTransitionsVector()
	{
		return Transitions;
	}

	public void addToTransitions( SnipStateTx item )
	{
		Transitions.addElement( item );
		item.setOwner(this);
		setModified( true );
	}

	public void removeFromTransitions( SnipStateTx item )
	{
		Transitions.removeElement( item );
		setModified( true );
	}

	public void removeSubElement( Object item )
	{
		// The superclass sees the item first; then it is removed from whichever list its type
		// matches.
		super.removeSubElement(item);
		if (item instanceof SnipAction)
		{
			removeFromActions( (SnipAction)item );
		}
		if (item instanceof SnipStateTx)
		{
			removeFromTransitions( (SnipStateTx)item );
		}
	}

	public void removeAllSubelements()
	{
		super.removeAllSubelements();
		Enumeration items;
		// Each list is copied before the loop, so each item's remove() may change the list without
		// disturbing the enumeration.
		for( items= ((Vector)getActionsVector().clone()).elements();  items.hasMoreElements(); )
		{
			((SnipAction)items.nextElement()).remove();
		}
		for( items= ((Vector)getTransitionsVector().clone()).elements();  items.hasMoreElements(); )
		{
			((SnipStateTx)items.nextElement()).remove();
		}
	}

	public void accept(com.jalnerex.dsm.IModelVisitor visitor)
	{
		// Visits the state, then inherited children, then each action and each transition, and leaves it last.
		visitor.visit(this);
		super.accept(visitor);
		Enumeration items;
		// Copies are walked, so a visitor that changes the lists does not disturb the traversal.
		for( items= ((Vector)getActionsVector().clone()).elements();  items.hasMoreElements(); )
		{
			((SnipAction)items.nextElement()).accept(visitor);
		}
		for( items= ((Vector)getTransitionsVector().clone()).elements();  items.hasMoreElements(); )
		{
			((SnipStateTx)items.nextElement()).accept(visitor);
		}
		visitor.leave(this);
	}

	public String getSym( String name )
	{
		// is_state is always "true"; has_actions and has_transitions give BoolStr of whether the
		// list is non-empty; other names go to the superclass.
		if( name.equals("is_state") )
		{
			return "true";
		}
		if( name.equals("has_actions") )
		{
			return BoolStr( Actions.size()>0 );
		}
		if( name.equals("has_transitions") )
		{
			return BoolStr( Transitions.size()>0 );
		}
		return super.getSym(name);
	}

	public Vector getCollection ( String collectionName )
	{
		if( collectionName.equals("actions") )
		{
			return Actions;
		}
		if( collectionName.equals("transitions") )
		{
			return Transitions;
		}
		return super.getCollection(collectionName);
	}
}
