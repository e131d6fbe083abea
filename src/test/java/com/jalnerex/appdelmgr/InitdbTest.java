/*
 * Runs the Initdb and InitDTDB command-line mains against a fresh database and captures what they
 * print. The tests compare the printed lines, then count and inspect the rows left behind,
 * including the salted password form and the links between people, tasks and deliverables.
 */
package com.jalnerex.appdelmgr;

import static org.junit.Assert.*;

import com.jalnerex.dbobjs.PersistentTest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InitdbTest
{
	/**
	 * The names are in alphabetical order, matching the "Names ordered by person.name" listing.
	 */
	static final String[] NAMES = {"Avery","Blake","Casey","Drew","Ellis","Finley","Gray","Harper","Indy","Jordan","Kai","Logan","Morgan"};

	@Before public void setUp() { PersistentTest.freshDb(); }
	@After public void tearDown() throws Exception { PersistentTest.closeDb(); }

	/**
	 * Splits only on "\n"; PersistentTest.run has already removed any "\r".
	 */
	static List lines(String out) { return Arrays.asList(out.split("\n")); }

	@Test public void initdbFillsAndListsParticipants()
	{
		// Initdb runs twice to show that a second run clears the tables and refills them to the
		// same counts.
		for (int run = 0; run < 2; run++)
		{
			List out = lines(PersistentTest.run(() -> Initdb.main(new String[0])));
			assertEquals(Arrays.asList("Initialize Del Tracking DB...", "Removing all People", "Removing all Projects",
				"Removing all Deliverables", "Removing all Tasks", "Adding names... ", "Names ordered by person.name ..."), out.subList(0, 7));
			// The output has 7 header lines plus 4 lines per person (the name and three task
			// lines): 7 + 13 × 4 = 59.
			assertEquals(7 + 13 * 4, out.size());
			for (int i = 0; i < NAMES.length; i++)
			{
				int at = 7 + i * 4;
				assertEquals(NAMES[i], out.get(at));
				List tasks = new ArrayList(out.subList(at + 1, at + 4));
				// Only the set of task lines per person is checked, not their order, so they are
				// sorted before the comparison.
				tasks.sort(null);
				for (int k = 1; k <= 3; k++) assertEquals("   Task " + k + " for " + NAMES[i], tasks.get(k - 1));
			}
			assertEquals(1, Project.getAll().size());
			assertEquals(13, Person.getAll().size());
			// Each of the 13 people gets 2 deliverables (26 in all) and 3 tasks (39 in all).
			assertEquals(26, Deliverable.getAll().size());
			assertEquals(39, Task.getAll().size());
		}
		Person casey = (Person) Person.getAll("person.name='Casey'").get(0);
		String stored = casey.getPassword();
		assertFalse("no plain password kept", stored.contains("<password>") || casey.toString().contains("Password"));
		// The stored value begins with a salt before ':'. Hashing the same password with that salt
		// must reproduce the whole stored string.
		assertEquals("salted hash of the password", Person.hashPassword("<password>", stored.split(":")[0]), stored);
		ArrayList tasks = casey.findRelatedTasksForPerson("", "task.name");
		assertEquals(3, tasks.size());
		// Sorted by task.name, index 1 is Casey's "Task 2". It has 7.0 of effort required and 2.0
		// total, and its deliverable holds two tasks.
		Task t2 = (Task) tasks.get(1);
		assertEquals(7.0, t2.getEffortRequired(), 0);
		assertEquals(2.0, t2.getTotalEffort(), 0);
		Deliverable d2 = (Deliverable) t2.reverseFindRelatedTasksForDeliverable().get(0);
		assertEquals("Deliverable 2 for Casey", d2.getName());
		assertEquals(2, d2.findRelatedTasksForDeliverable().size());
	}

	@Test public void initDTDBAddsPeopleToProject()
	{
		// On an empty database InitDTDB prints only its two header lines and creates "S4 V2.0"
		// with no participants.
		assertEquals(Arrays.asList("Initialize Deliverable Tracking DB...", "Adding names... "),
			lines(PersistentTest.run(() -> InitDTDB.main(new String[0]))));
		ArrayList projs = Project.getAll("project.name='S4 V2.0'");
		assertEquals(1, projs.size());
		assertTrue(((Project) projs.get(0)).findRelatedParticipants().isEmpty());

		PersistentTest.run(() -> Initdb.main(new String[0]));
		List out = lines(PersistentTest.run(() -> InitDTDB.main(new String[0])));
		// After Initdb has filled the people, InitDTDB prints its 2 header lines plus one "added"
		// line for each of the 13 people.
		assertEquals(2 + 13, out.size());
		for (int i = 0; i < NAMES.length; i++) assertEquals("added " + NAMES[i] + " to S4 V2.0", out.get(2 + i));
		PersistentTest.run(() -> InitDTDB.main(new String[0]));
		projs = Project.getAll("project.name='S4 V2.0'");
		assertEquals("found, not created again", 1, projs.size());
		// Initdb's own project plus "S4 V2.0" makes 2; the third InitDTDB run found the existing
		// project and did not create another.
		assertEquals(2, Project.getAll().size());
		assertEquals("Avery", ((Person) ((Project) projs.get(0)).findRelatedParticipants("", "person.name").get(0)).getName());
	}
}
