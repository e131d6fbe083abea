/*
 * Collects the tasks of a deliverable whose assigned person has the given person's OID, in the
 * order findRelatedTasksForDeliverable returns them.
 */
package com.jalnerex.appdelmgr;

import java.util.ArrayList;
import java.util.Iterator;

public class PersonAO {

	public static ArrayList getTasksForPerson(Person person, Deliverable deliverable) {
		ArrayList tasks = new ArrayList();
		Iterator i = deliverable.findRelatedTasksForDeliverable().iterator();
		while (i.hasNext()) {
			Task task = (Task)i.next();
			if (TaskAO.getAssignedPerson(task).getOID().equals(person.getOID())) {
				tasks.add(task);
			}
		}
		return tasks;
	}
}
