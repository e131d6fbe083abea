package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.Persistent;
import com.jalnerex.dbobjs.Transaction;

import java.util.Iterator;

public class InitDTDB {
	
	/** Populates the Deliverable Tracking DB prototype */
	public static void main(String[] args) {

		String[] names = {"Avery","Blake","Casey","Drew","Ellis","Finley",
						  "Gray","Harper","Indy","Jordan","Kai","Logan",
						  "Morgan","Noel","Parker"};

		String projName = "S4 V2.0";

		boolean create_proj = true;
		boolean create_person = false;
		
		try {
			System.out.println("Initialize Deliverable Tracking DB...");

			Transaction t = Persistent.getTransactionContext();

			// find the Project, creating it if needed
			Project proj = null;
			Iterator projs = Project.getAll("project.name='"+projName+"'").iterator();
			if (!projs.hasNext()) {
				if (!create_proj) {
					return;
				} else {
					proj = new Project();
					proj.setName(projName);
					proj.store();
				}
			} else {
				proj = (Project)projs.next();
			}
			
			// add the Person for each name in the list to the Project, creating missing ones if create_person is set
			System.out.println("Adding names... ");
			Person p;
			for (int i = 0; i < names.length; i++) {
				Iterator people = Person.getAll("person.name='"+names[i]+"'").iterator();
				if (people.hasNext()) {
					// add existing person(s) to this project
					while (people.hasNext()) {
						p = (Person)people.next();
						proj.addToParticipants(p);
						System.out.println("added " + p.getName() + " to " + proj.getName());
					}
				} else if (create_person) {
					// if the name doesn't already exist, add it to persons too.
					p = new Person();
					p.setName(names[i]);
					p.setPassword("<password>");
					p.store();
					proj.addToParticipants(p);
					System.out.println("added " + p.getName() + " to " + proj.getName());
				}
			}

			t.closeConnection(true);
			
			System.in.read();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
