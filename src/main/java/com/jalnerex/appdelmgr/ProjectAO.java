package com.jalnerex.appdelmgr;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ProjectAO {
	static Hashtable addedDeliverables;
	static ArrayList orderedDeliverables;
	
	// synchronized: the two lists above are shared by every call
	public static synchronized ArrayList getOrderedDeliverables(Project proj) {
		
		addedDeliverables = new Hashtable();
		orderedDeliverables = new ArrayList();
		
		Iterator dels = proj.findRelatedDeliverablesForProj("","deliverable.DateEntered").iterator();
		while (dels.hasNext()) {
			Deliverable del = (Deliverable)dels.next();
			Iterator preds = del.reverseFindRelatedPredecessors().iterator();	// does any other del list *this* as a pred
			if (!preds.hasNext()) {	// no successors: end of a chain
				addPredsOf(del);	// go catch the predecessors
			}
		}
		
		return orderedDeliverables;
	}
	
	private static void addPredsOf(Deliverable del) {
		Iterator preds = del.findRelatedPredecessors().iterator();
		while (preds.hasNext()) {
			Deliverable pred = (Deliverable)preds.next();
			addPredsOf(pred);
		}
		addToOrderedDeliverables(del);
	}
	private static void addToOrderedDeliverables(Deliverable del) {
		if (addedDeliverables.get(del.getName()) != null) return;
		orderedDeliverables.add(del);
		addedDeliverables.put(del.getName(),del);
	}
}
