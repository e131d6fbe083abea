/*
 * Builds a class holding one state with an action and a transition. A visitor walk must reach them
 * in order; removing the transition and the state detaches each from its owner.
 */
package com.jalnerex.dsm;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SnipStateTest
{
	@Test
	public void modelWalkReachesStateActionsAndTransitionsAndRemoveCutsThem()
	{
		SnipDsm model = new SnipDsm();
		SnipClass cls = new SnipClass();
		cls.setName("Door");
		model.addToObjects(cls);
		// getObject("new_state") returns a new state already attached to the class, as the later
		// count of states dropping to 0 shows.
		SnipState state = (SnipState) cls.getObject("new_state");
		state.setName("Closed");
		SnipAction action = new SnipAction();
		action.setName("lock");
		state.addToActions(action);
		SnipStateTx tx = new SnipStateTx();
		tx.setName("open");
		tx.setToState("Opened");
		state.addToTransitions(tx);

		final List<String> seen = new ArrayList<String>();
		model.accept(new ModelVisitor() {
			public void visit(SnipState item) { seen.add("state " + item.getName()); }
			public void visit(SnipAction item) { seen.add("action " + item.getName()); }
			// The transition's from_state is not set here; it is taken from the name of the state
			// that owns it.
			public void visit(SnipStateTx item) { seen.add("tx " + item.getName() + "->" + item.getSym("to_state") + " from " + item.getSym("from_state")); }
			public void leave(SnipState item) { seen.add("leave " + item.getName()); }
		});
		// The state is visited first, then its actions, then its transitions, and leave comes
		// last.
		assertEquals("[state Closed, action lock, tx open->Opened from Closed, leave Closed]", seen.toString());
		assertEquals("true", state.getSym("has_transitions"));

		tx.remove();
		assertEquals(0, state.getTransitionsVector().size());
		// Removing the state empties the class's states and also its own actions.
		state.remove();
		assertEquals(0, cls.getStatesVector().size());
		assertEquals(0, state.getActionsVector().size());
	}
}
