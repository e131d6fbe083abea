/*
 * Rebuilds the prototype data from scratch: it clears every Person, Project, Deliverable and Task
 * record, creates one project with thirteen participants and, for each participant, two
 * deliverables and three tasks linked to that person, commits, then prints each participant with
 * their tasks. Any exception only prints its message, so a failure part way through gives no other
 * report.
 */
package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.Persistent;
import com.jalnerex.dbobjs.Transaction;

import java.util.Iterator;

public class Initdb {
	
	/** Populates the Deliverable Tracking DB prototype */
	public static void main(String[] args) {
		
		try {
			System.out.println("Initialize Del Tracking DB...");
		
			Transaction t = Persistent.getTransactionContext();

			// remove all previous objects
			System.out.println("Removing all People");
			Person.removeAll();
			System.out.println("Removing all Projects");
			Project.removeAll();
			System.out.println("Removing all Deliverables");
			Deliverable.removeAll();
			System.out.println("Removing all Tasks");
			Task.removeAll();
			
			// create a new Project
			Project proj = new Project();
			proj.setName("S4 V2");
			proj.store();
			
			String[] names = {"Avery","Blake","Casey","Drew","Ellis","Finley","Gray","Harper","Indy","Jordan","Kai","Logan","Morgan"};
			
			// create a new Person for each name in the list,
			// add them to the Project and create
			// 2 deliverables with tasks assigned to this person
			Person p = new Person();
			System.out.println("Adding names... ");
			// One pass per name: task 1 goes to deliverable 1, tasks 2 and 3 go to deliverable 2,
			// and all three go to the person; the efforts required are 5, 7 and 17, and only task
			// 2 sets a total effort, 2.
			for (int i = 0; i < names.length; i++) {
				// The same Person object is reused for every name, and recycle() is called before
				// its fields are set again.
				p.recycle();
				p.setName(names[i]);
				p.setPassword("<password>");
				p.store();
				proj.addToParticipants(p);
				Deliverable del = new Deliverable();
				del.setName("Deliverable 1 for "+p.getName());
				del.store();
				Task task = new Task();
				task.setName("Task 1 for "+p.getName());
				task.setEffortRequired(5.0);
				del.addToTasksForDeliverable(task);
				p.addToTasksForPerson(task);
				del.recycle();
				del.setName("Deliverable 2 for "+p.getName());
				del.store();
				task.recycle();
				task.setName("Task 2 for "+p.getName());
				task.setEffortRequired(7.0);
				task.setTotalEffort(2.0);
				del.addToTasksForDeliverable(task);
				p.addToTasksForPerson(task);
				task.recycle();
				task.setName("Task 3 for "+p.getName());
				task.setEffortRequired(17.0);
				del.addToTasksForDeliverable(task);
				p.addToTasksForPerson(task);
			}

			// The commit comes before the listing below, which reads the participants back through
			// relationship queries.
			t.commit();
			
			System.out.println("Names ordered by person.name ...");
			Iterator participants = proj.findRelatedParticipants("","person.name").iterator();
			while (participants.hasNext()){
				p = (Person)participants.next();
				System.out.println(p.getName());
				Iterator tasks = p.findRelatedTasksForPerson().iterator();
				while(tasks.hasNext()){
					Task task = (Task)tasks.next();
					System.out.println("   "+task.getName());
				}
			}

			t.closeConnection(true);
			
			System.in.read();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
