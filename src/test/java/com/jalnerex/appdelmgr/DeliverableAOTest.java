/*
 * Builds one project with four deliverables in a fresh H2 database per test, then checks
 * DeliverableAO and ProjectAO against it. setUp adds D3 after D2 after D1 as a predecessor chain,
 * gives owners and tasks, and commits. The tests then check ordering, effort sums, deep copy,
 * owner and project changes, and reads from several threads at once. tearDown closes the
 * connection and drops the data source setting, so each test starts from a new, empty database.
 */
package com.jalnerex.appdelmgr;

import static org.junit.Assert.*;

import com.jalnerex.dbobjs.Persistent;
import com.jalnerex.dbobjs.PersistentTest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DeliverableAOTest
{
	Project proj;
	Person avery, blake;
	Deliverable d1, d2, d3, d4;

	/**
	 * Month 0 is January in GregorianCalendar, so `day` gives an entry date of 1 to 31 January
	 * 2024. The deliverable is stored at once, so it already has an OID before it is linked to
	 * anything.
	 */
	Deliverable del(String name, int day)
	{
		Deliverable d = new Deliverable();
		d.setName(name);
		d.setDateEntered(new GregorianCalendar(2024, 0, day));
		d.store();
		return d;
	}

	/**
	 * The task is never stored here; it gets into the database only through the link calls. A null
	 * person leaves the task with no assignee, as task "c" shows.
	 */
	Task task(Deliverable d, Person p, String name, double effort)
	{
		Task t = new Task();
		t.setName(name);
		t.setEffortRequired(effort);
		d.addToTasksForDeliverable(t);
		if (p != null) p.addToTasksForPerson(t);
		return t;
	}

	/**
	 * Takes a raw list and casts each element to Deliverable. It joins the names with single
	 * spaces and trims the trailing one, so an empty list yields "".
	 */
	static String names(ArrayList list)
	{
		StringBuffer sb = new StringBuffer();
		for (Iterator i = list.iterator(); i.hasNext();) sb.append(((Deliverable) i.next()).getName()).append(' ');
		return sb.toString().trim();
	}

	/** D3 follows D2, D2 follows D1; Avery owns D1-D3, Blake owns D4; D1 has tasks of Avery, Blake and nobody. */
	@Before public void setUp() throws Exception
	{
		PersistentTest.freshDb();
		proj = new Project();
		proj.setName("P");
		avery = new Person();
		avery.setName("Avery");
		blake = new Person();
		blake.setName("Blake");
		d1 = del("D1", 1); d2 = del("D2", 2); d3 = del("D3", 3); d4 = del("D4", 4);
		// The deliverables are added out of order (3, 1, 4, 2), so the ordering checks cannot pass
		// just because of insertion order.
		Deliverable[] inProj = {d3, d1, d4, d2};
		for (int i = 0; i < inProj.length; i++) proj.addToDeliverablesForProj(inProj[i]);
		d3.addToOwner(avery); d1.addToOwner(avery); d2.addToOwner(avery); d4.addToOwner(blake);
		d3.addToPredecessors(d2);
		d2.addToPredecessors(d1);
		task(d1, avery, "a", 2.5);
		task(d1, blake, "b", 1.25);
		task(d1, null, "c", 0.5);
		task(d2, avery, "d", 3);
		task(d3, avery, "e", 1);
		Persistent.getTransactionContext().commit();
	}

	@After public void tearDown() throws Exception { PersistentTest.closeDb(); }

	@Test public void orderingAndEffortTotals()
	{
		// The expected order "D1 D2 D3 D4" fits both the predecessor chain and the entry days 1 to
		// 4.
		assertEquals("D1 D2 D3 D4", names(DeliverableAO.getOrderedDeliverables(proj.getOID())));
		// Passing Avery's OID keeps only Avery's deliverables, so Blake's D4 drops out.
		assertEquals("D1 D2 D3", names(DeliverableAO.getOrderedDeliverables(proj.getOID(), avery.getOID())));
		assertEquals("D1 D2 D3 D4", names(ProjectAO.getOrderedDeliverables(proj)));
		// A null project OID gives an empty list and does not throw.
		assertTrue(DeliverableAO.getOrderedDeliverables(null).isEmpty());

		// For the owner Avery the sum includes the unassigned task: 2.5 ("a") + 0.5 ("c") = 3.0.
		// Blake gets only his own 1.25.
		assertEquals(3.0, DeliverableAO.getTotalEffortForPerson(d1, avery), 0);
		assertEquals(1.25, DeliverableAO.getTotalEffortForPerson(d1, blake), 0);
		// All three tasks on D1 count: 2.5 + 1.25 + 0.5 = 4.25.
		assertEquals(4.25, DeliverableAO.getEstToComplete(d1), 0);
		// D3 with its predecessors: 1 (D3) + 3 (D2) + 4.25 (D1) = 8.25.
		assertEquals(8.25, DeliverableAO.getEstToCompleteWithPreds(d3, 0), 0);
		// Only "Avery" is expected, even though Blake holds a task on D1, which is a predecessor
		// of D3.
		assertEquals(new HashSet(java.util.Arrays.asList("Avery")), DeliverableAO.getPeopleAssignedToPreds(d3, 0));

		// D3's previous deliverable for its owner is D2. D1 has none, so the call returns null.
		assertEquals("D2", DeliverableAO.getPreviousDelForPerson(d3).getName());
		assertNull(DeliverableAO.getPreviousDelForPerson(d1));
	}

	@Test public void copyAddAndReassign()
	{
		// The copy gets " Copy" added to its name, keeps the owner and project, and has three
		// tasks. All 4.25 of effort lands on the owner Avery, including the 1.25 that Blake held
		// on D1.
		Deliverable copy = DeliverableAO.deepCopyDeliverable(d1);
		assertEquals("D1 Copy", copy.getName());
		assertTrue(DeliverableAO.isOwner(copy, avery));
		assertTrue(DeliverableAO.deliverableInProj(copy, proj));
		assertEquals(3, copy.findRelatedTasksForDeliverable().size());
		assertEquals("copied tasks all go to the owner", 4.25, DeliverableAO.getTotalEffortForPerson(copy, avery), 0);
		assertEquals(4.25, DeliverableAO.getEstToComplete(copy), 0);
		// A deliverable with no owner gives null instead of a copy.
		assertNull("no owner, no copy", DeliverableAO.deepCopyDeliverable(del("Loose", 9)));

		// The null third argument still creates a deliverable named 'TBD' owned by Blake, with 1.0
		// of effort charged to him.
		DeliverableAO.addDeliverable(proj.getOID(), blake.getOID(), null);
		Deliverable tbd = (Deliverable) proj.findRelatedDeliverablesForProj("deliverable.name='TBD'").get(0);
		assertTrue(DeliverableAO.isOwner(tbd, blake));
		assertEquals(1.0, DeliverableAO.getTotalEffortForPerson(tbd, blake), 0);

		// assignOwner replaces the owner and does not add one, so D1 ends with exactly one owner.
		DeliverableAO.assignOwner(d1, blake);
		assertEquals(1, d1.findRelatedOwner().size());
		assertTrue(DeliverableAO.isOwner(d1, blake));
		assertFalse(DeliverableAO.isOwner(d1, avery));

		Project other = new Project();
		other.setName("Q");
		// Moving D1 to project Q unlinks it from P; afterwards it belongs to exactly one project.
		DeliverableAO.assignToProject(d1, other);
		assertTrue(DeliverableAO.deliverableInProj(d1, other));
		assertFalse(DeliverableAO.deliverableInProj(d1, proj));
		assertEquals(1, d1.reverseFindRelatedDeliverablesForProj().size());
		assertFalse(proj.findRelatedDeliverablesForProj().contains(d1));
	}

	@Test public void personOrderingKeepsToProjectAndSpansOtherOwners()
	{
		// D5 is owned by Avery but sits in project Q. It must not appear in Avery's ordering for
		// P.
		Deliverable d5 = del("D5", 5);
		d5.addToOwner(avery);
		Project other = new Project();
		other.setName("Q");
		other.addToDeliverablesForProj(d5);
		assertEquals("D1 D2 D3", names(DeliverableAO.getOrderedDeliverables(proj.getOID(), avery.getOID())));

		// After D2 goes to Blake, Avery's list for P is "D1 D3". D3 stays even though its
		// predecessor now has another owner.
		DeliverableAO.assignOwner(d2, blake);
		assertEquals("D1 D3", names(DeliverableAO.getOrderedDeliverables(proj.getOID(), avery.getOID())));
		// A new, unsaved person is not an owner of anything.
		assertFalse(DeliverableAO.isOwner(d1, new Person()));
	}

	@Test public void concurrentProjectOrderingsStayApart() throws Exception
	{
		Project other = new Project();
		other.setName("Q");
		other.addToDeliverablesForProj(del("D5", 5));
		// The commit stores Q and D5 before the threads read them.
		Persistent.getTransactionContext().commit();
		final ArrayList seen = new ArrayList();
		Thread[] threads = new Thread[4];
		for (int i = 0; i < threads.length; i++)
		{
			// Even-numbered threads read P and odd-numbered threads read Q. That makes two threads
			// per project, each reading five times, for 10 results per project.
			final Project p = (i % 2 == 0) ? proj : other;
			threads[i] = new Thread(() -> {
				for (int k = 0; k < 5; k++)
				{
					String got = p.getName() + ": " + names(ProjectAO.getOrderedDeliverables(p));
					// ArrayList is not thread-safe, so every add locks on the list.
					synchronized (seen) { seen.add(got); }
				}
				// Each thread closes the connection it used; any failure while closing is ignored.
				try { Persistent.getTransactionContext().closeConnection(true); } catch (Exception e) {}
			});
			threads[i].start();
		}
		for (int i = 0; i < threads.length; i++) threads[i].join();
		ArrayList expected = new ArrayList(Collections.nCopies(10, "P: D1 D2 D3 D4"));
		expected.addAll(Collections.nCopies(10, "Q: D5"));
		// Threads finish in any order, so the results are sorted first; "P: …" sorts before "Q:
		// …".
		Collections.sort(seen);
		assertEquals(expected, seen);
	}
}
