package com.jalnerex.appdelmgr;

import com.jalnerex.dbobjs.Persistent;
import com.jalnerex.dbobjs.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Static operations on deliverables: copying, dependency ordering, effort totals, and owner and
 * project reassignment.
 */
public class DeliverableAO
{
	/**
	 * Copies a previously existing deliverable into a new deliverable.  The
	 * level of functionality supported is the ability to copy the deliverable
	 * along with its immediate tasks.
	 * 
	 * @param del the deliverable to copy
	 * @return the new deliverable
	 */
	public static Deliverable deepCopyDeliverable (Deliverable del)
	{
		// unit of work will either succeed or fail
		Transaction t = Persistent.getTransactionContext();
		try
		{
			// create new deliverable
			Deliverable newdel = new Deliverable();
			// If the source has no owner or no project, get(0) throws. The catch then rolls back
			// the transaction and returns null.
			newdel.setName(del.getName()+" Copy");

			// relate new deliverable to old owner
			Person owner = (Person) del.findRelatedOwner().get(0);
			newdel.addToOwner(owner);
			
			// relate new deliverable to old project
			Project proj = (Project) del.reverseFindRelatedDeliverablesForProj().get(0);
			proj.addToDeliverablesForProj(newdel);
			
			// copy tasks
			ArrayList tasks = del.findRelatedTasksForDeliverable();
			// Only direct tasks are copied, with their name and effort values. Their comments and
			// the source's predecessors are not copied. Each new task is also given to the old
			// owner.
			Iterator   taskIter = tasks.iterator();
			while (taskIter.hasNext())
			{
				// get an existing task
				Task existingTask = (Task) taskIter.next();
				
				// copy important properties
				Task newTask = new Task();
				newTask.setName(existingTask.getName());
				newTask.setTotalEffort(existingTask.getTotalEffort());
				newTask.setEffortRequired(existingTask.getEffortRequired());
				
				// relate the new task to the new deliverable
				newdel.addToTasksForDeliverable(newTask);
				
				// relate the new task to the old owner
				owner.addToTasksForPerson(newTask);
				
			}
			// commit changes to database
			newdel.store();
			if (!t.commit())
			{
				// the commit failed: drop the unit of work and report no copy
				t.rollback();
				return null;
			}
			
			return newdel;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			t.rollback();
			return null;
		}
	}
	
	/**
	 * Exploits the fact that a deliverable may depend on others in order to put
	 * them into topological order, a depth-first search of each deliverable's
	 * predecessors.
	 * 
	 * @param del the deliverable to add, along with its predecessors, to 'theList'
	 * @param theList ordered list of deliverables
	 * @param edges keys are deliverables, values are arraylists of their predecessors
	 * @param visited keys are objects who have been visited
	 */
	static void addDelsDepthFirst(Deliverable del, List theList, HashMap edges, HashMap visited)
	{
		// have we hit this yet?
		if (visited.get(del) != null)
		{
			// yep
			return;
		}
		
		// nope
		visited.put(del, del);
		
		// get del's preds
		ArrayList predecessors = (ArrayList)edges.get(del);
		// A predecessor outside the list (another owner's or project's) has no entry in edges: its
		// own predecessors are read so the ordering through it holds, but it is not added itself.
		boolean inList = (predecessors != null);
		if (!inList)
		{
			predecessors = del.findRelatedPredecessors();
		}

		// iterate preds and add them
		Iterator preds = predecessors.iterator();
		// Predecessors are added before del, so each deliverable follows everything it depends on.
		// Marking del visited before recursing stops a cycle from recursing forever.
		while (preds.hasNext())
		{
			Deliverable pred = (Deliverable) preds.next();
			addDelsDepthFirst(pred, theList, edges, visited);
		}
		
		// now that preds are added, add object
		if (inList)
		{
			theList.add(del);
		}
	}
	
	/**
	 * Puts the deliverables in topological order according to their predecessor
	 * relation.
	 * 
	 * @param dels
	 * @return the 'dels' list, ordered topologically
	 */
	static ArrayList ordered(ArrayList dels)
	{
		// This mutates the caller's list: it is cleared, refilled in dependency order, and the
		// same instance is returned. Example: A depends on B, and B on C. Only A stays in
		// not_a_pred, and the search from A yields C, B, A.
		HashMap  edges = new HashMap();
		HashMap  visited = new HashMap();
		ArrayList not_a_pred = new ArrayList();
		not_a_pred.addAll(dels);
		
		// get the ordered list of deliverables
		Iterator del_iter = dels.iterator();
		while (del_iter.hasNext())
		{
			Deliverable del = (Deliverable) del_iter.next();

			// create a list of that deliverable's preds
			ArrayList predecessors = new ArrayList();
			edges.put(del, predecessors);

			// get that deliverable's preds
			Iterator pred_iter = del.findRelatedPredecessors().iterator();
			while (pred_iter.hasNext())
			{
				// add that deliverable's predecessors to the hashmap
				Deliverable pred = (Deliverable) pred_iter.next();
				predecessors.add(pred);
				
				// don't need to add predecessors to resultant list...
				// they'll be automatically added as dependencies from
				// another deliverable
				not_a_pred.remove(pred);
			}
			
		}
		
		// clear resultant list
		dels.clear();
		
		// depth-first search the 'not_a_pred' list, which
		// should consist of all the bottom-level ones
		Iterator bottomOnes = not_a_pred.iterator();
		// Each deliverable that nothing depends on pulls in its predecessor chain first. visited
		// keeps a shared predecessor from being added twice.
		while (bottomOnes.hasNext())
		{
			Deliverable del = (Deliverable) bottomOnes.next();
			addDelsDepthFirst(del, dels, edges, visited);
		}
		
		return dels;
	}

	/**
	 * A caller may want all the deliverables for a project in the correct
	 * dependency order. 
	 * 
	 * @param projoid the OID of the project in question
	 * @return arraylist of Deliverable objects
	 */
	public static ArrayList getOrderedDeliverables(String projoid)
	{
		ArrayList dels = new ArrayList();
		// A null project OID yields an empty list without loading anything.
		if (projoid == null)
		{
			return dels;
		}
		// get the deliverables for this project
		Project proj = new Project();
		proj.load(projoid);
		dels = proj.findRelatedDeliverablesForProj();

		// now find a place in list for each depending upon its predecessors
		return ordered(dels);
		
	}

	/**
	 * A caller may want all the deliverables owned by a person in the correct
	 * dependency order.
	 * 
	 * @param projoid the OID of the project in question
	 * @param personoid the OID of the person in question
	 * @return arraylist of Deliverable objects
	 */
	public static ArrayList getOrderedDeliverables (String projoid, String personoid)
	{
		ArrayList dels = new ArrayList();
		// Both OIDs must be non-null, otherwise the empty list is returned. Ordering covers the
		// deliverables the person owns in that project.
		if (projoid != null && personoid != null)
		{
			// get a person object from the OID
			Person person = new Person();
			person.load(personoid);
			Project proj = new Project();
			proj.load(projoid);
			
			// get deliverables owned by the person, keeping those of the project
			dels = person.reverseFindRelatedOwner();
			dels.retainAll(proj.findRelatedDeliverablesForProj());
			
			// order them
			return ordered(dels);
		}
		return dels;
	}

	/**
	 * Add a new deliverable.
	 * 
	 * @param projoid the OID of the project to add this deliverable to
	 * @param personoid the OID of the person in charge of the new deliverable
	 * @param newdelname the name of the new deliverable
	 * @return whether the new deliverable was committed; a failed commit is rolled back
	 */
	public static boolean addDeliverable (String projoid, String personoid, String newdelname)
	{
		if (projoid != null && personoid != null)
		{
			// unit of work will either succeed or fail
			Transaction t = Persistent.getTransactionContext();
			
			// get objects
			Project proj = new Project();
			proj.load(projoid);
			Person person = new Person();
			person.load(personoid);
			
			// make the name of the deliverable....
			Deliverable del = new Deliverable();
			String new_del_name = newdelname;
			// A null name becomes "TBD", since setName would throw on null.
			if (new_del_name == null)
			{
				new_del_name = "TBD";
			}
			del.setName(new_del_name);
			
			// add a dummy task
			Task task = new Task();
			task.setName("*** Define tasks ***");
			// The placeholder task gives the new deliverable an estimate of 1.0 from
			// getEstToComplete until real tasks are added.
			task.setEffortRequired(1);
			
			// relate task to person and deliverable
			person.addToTasksForPerson(task);
			del.addToTasksForDeliverable(task);
			
			// relate deliverable to person and project
			del.addToOwner(person);
			proj.addToDeliverablesForProj(del);
			
			// commit
			try
			{
				if (t.commit())
				{
					return true;
				}
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}
			t.rollback();
		}
		return false;
	}

	/**
	 * Compute total effort required of person for a deliverable.
	 * 
	 * @param deliverable the deliverable in question
	 * @param person the person in question
	 * 
	 * @return amount of effort required
	 */
	public static double getTotalEffortForPerson (Deliverable deliverable, Person person)
	{
		// running total
		double total = 0;
		
		// get person's tasks for that deliverable, by iterating them
		Iterator task_iter = PersonAO.getTasksForPerson(person, deliverable).iterator();
		
		// total the effort for each task
		while (task_iter.hasNext())
		{
			Task task = (Task) task_iter.next();
			total = total + task.getEffortRequired();
		}
		
		// round to 2 places
		total = Math.round(total*100)/100.0;
		// Rounded to two places: 3.14159 becomes Math.round(314.159) = 314, then 3.14.
		return total;
	}
	
	/**
	 * Compute the estimated time for those with this deliverable to complete it
	 * 
	 * @param deliverable object for which totalling is desired.
	 * 
	 * @return total amount of time to complete deliverable objects rounded to two places
	 */
	public static double getEstToComplete(Deliverable deliverable)
	{
		// get tasks associated to this deliverable
		Iterator iter = deliverable.findRelatedTasksForDeliverable().iterator();
		
		// itemize each result
		double total = 0;
		while (iter.hasNext())
		{
			Task task = (Task) iter.next();
			total += task.getEffortRequired();
		}

		// round to two places
		total = Math.round(total*100)/100.0;
		// Example: efforts 0.125 and 0.5 total 0.625. 62.5 rounds to 63, giving 0.63.
		return total;
	}

	/**
	 * A common occurrence is that someone hands off a deliverable to another.
	 * This method allows us to see what deliverable a person just came off of.
	 * 
	 * @param deliverable the deliverable in question (typically, the current or last deliverable being handled)
	 * 
	 * @return previous deliverable done by that person
	 */
	public static Deliverable getPreviousDelForPerson (Deliverable deliverable)
	{
		Deliverable prev_del = null;
		
		// get the project and owner of this deliverable.
		Project proj = (Project) deliverable.reverseFindRelatedDeliverablesForProj().get(0);
		Person person = (Person) deliverable.findRelatedOwner().get(0);
		
		// get the list of dels for the project
		ArrayList dels = proj.findRelatedDeliverablesForProj("", "deliverable.DateEntered");
		// Deliverables come sorted by DateEntered, so the last match seen before the given one is
		// the one this owner had just before it. The result is null if the given deliverable is
		// the owner's first, and the owner's latest if it is not found. Every deliverable in the
		// project must have an owner, or get(0) throws out of this method.
		Iterator  del_iter  = dels.iterator();

		// some will have this person in charge
		while (del_iter.hasNext())
		{
			Deliverable del = (Deliverable) del_iter.next();
			Person owner = (Person) del.findRelatedOwner().get(0);
			
			boolean person_is_owner = owner.getOID().equals(person.getOID());
			
			if (person_is_owner)
			{
				if (deliverable.getOID().equals(del.getOID()))
				{
					// found it.. return present value of prev_del
					return prev_del;
				}
				
				// store in prev_del
				prev_del = del;
			}
		}
		
		// not found.... return the last one owned by that person
		return prev_del;
	}

	/**
	 * Recursive function that sums times of predecessors to find
	 * the estimated time to guarantee completion. 
	 * 
	 * Caller sets level to zero.
	 * 
	 * Level is used to avoid any one thread of the search exceeding 16 levels deep
	 * 
	 * @param deliverable object for which totalling is desired.
	 * 
	 * @return total amount of time to complete deliverable objects rounded to two places
	 */
	public static double getEstToCompleteWithPreds(Deliverable deliverable, int level)
	{
		// try to avoid stack overflow.. only go 16 levels
		if (level > 16)
		{
			// Levels 0 through 16 are searched, 17 in all. Deeper predecessors add nothing.
			return 0;
		}
		
		try
		{
			// hand over operation to each predecessor
			Iterator  iter = deliverable.findRelatedPredecessors().iterator();
			
			// find the maximum one
			double max = 0;
			while (iter.hasNext())
			{
				Deliverable pred = (Deliverable) iter.next();
			
				// Only the longest predecessor chain counts. Own tasks of 2.5 with predecessor
				// totals of 3 and 4 give 6.5.
				double total = getEstToCompleteWithPreds(pred, level+1);
				if (total > max)
				{
					max = total;
				}
			}
			
			// now the max amount added to the value derived from direct tasks
			return Math.round((getEstToComplete(deliverable)+max)*100)/100.0;
		}
		catch (Exception e)
		{
			// Any failure, such as a missing relation, makes this branch contribute 0.
			return 0;
		}
	}

	/**
	 * In order to complete a deliverable, predecessors must be completed.
	 * Completion of those may rely on the owner of those and their predecessors
	 * as well.  This function finds any owner, and any owner's predecessor.
	 * 
	 * NOTE: once we see a del be sure that the level in the search depth
	 * is greater.  We also need to avoid cycles, but an expedient means of
	 * accomplishing that is not available.  An alternative is to use the
	 * level to avoid recursing too deeply. 
	 * 
	 * NOTE:  This isn't efficient at the moment.  To make it so
	 * the approach may be to find a bottom-most object in a findRelated
	 * loop, and traverse up if there are implications for owning objects.
	 * 
	 * Caller sets level to zero.
	 * 
	 * Level is used to avoid any one thread of the search exceeding 16 levels deep
	 *  
	 * @param deliverable
	 * @return a set of owner names, each of which may influence completeness of the deliverable
	 */
	public static HashSet getPeopleAssignedToPreds(Deliverable deliverable, int level)
	{
		HashSet people = new HashSet();
		// try to avoid stack overflow.. only go 16 levels
		if (level > 16)
		{
			return people;
		}

		try
		{
			// hand over operation to each predecessor
			Iterator  iter = deliverable.findRelatedPredecessors().iterator();
			
			// collect the people of each predecessor
			while (iter.hasNext())
			{
				Deliverable pred = (Deliverable) iter.next();
			
				HashSet others = getPeopleAssignedToPreds(pred, level+1);
				// Owner names, not objects, go into the set, so a name reached through several
				// predecessors appears once.
				people.addAll(others);
			}
			
			// With no owner, get(0) throws and the catch returns only the names gathered from
			// predecessors.
			Person owner = (Person) deliverable.findRelatedOwner().get(0);
			people.add(owner.getName());
			
			return people;
		}
		catch (Exception e)
		{
			return people;
		}
	}
	
	/**
	 * Simply assign the Person identified to be the owner of this deliverable.
	 * 
	 * @param deliverable the deliverable in question
	 * @param person the person in question
	 */
	public static void assignOwner (Deliverable deliverable, Person person)
	{
		// Every current owner is removed first, so the deliverable ends up with exactly one owner.
		Iterator iter = deliverable.findRelatedOwner().iterator();
		while (iter.hasNext())
		{
			deliverable.removeFromOwner((Person)iter.next());
		}
		deliverable.addToOwner(person);
	}

	/**
	 * Simply inquire whether the object is the owner for a deliverable
	 * 
	 * @param deliverable the deliverable in question
	 * @param person the person in question
	 */
	public static boolean isOwner (Deliverable deliverable, Person person)
	{
		Iterator iter = deliverable.findRelatedOwner().iterator();
		while (iter.hasNext())
		{
			Person p = (Person)iter.next();
			// Owners are matched by OID, not by object identity.
			if (p.getOID().equals(person.getOID()))
			{
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Simply assign the project identified to be the one that this deliverable
	 * is included in.
	 * 
	 * @param deliverable the deliverable in question
	 * @param project the project to associate this deliverable with
	 */
	public static void assignToProject (Deliverable deliverable, Project project)
	{
		Project oldproj = null;
		// The deliverable is detached from every project it is in before joining the new one.
		Iterator iter = deliverable.reverseFindRelatedDeliverablesForProj().iterator();
		while (iter.hasNext())
		{
			oldproj = (Project)iter.next();
			oldproj.removeFromDeliverablesForProj(deliverable);
		}
		
		project.addToDeliverablesForProj(deliverable);
	}
	
	/**
	 * Simply ask whether the deliverable may be found in a project's array of
	 * deliverables
	 * 
	 * @param deliverable the deliverable in question
	 * @param proj the proj in question
	 * @return whether or not the deliverable object is found aligned with a project
	 */
	public static boolean deliverableInProj(Deliverable deliverable, Project proj)
	{
		if (deliverable != null && proj != null)
		{
			// Only the first project is compared. A deliverable with no project makes next() throw
			// NoSuchElementException.
			Project p = (Project) deliverable.reverseFindRelatedDeliverablesForProj().iterator().next();
			return p.getOID().equals(proj.getOID());
		}
		return false;
	}
	
}
