/*
 * Holds the shared database helpers used by the other test classes (freshDb, closeDb, run)
 * together with tests of Persistent over H2. The tests cover insert versus update on store,
 * recycle and remove, link tables, quotes, dates and doubles, retry after a failed insert, and
 * switching data sources. Every test gets a new in-memory database named through a system property
 * and closes it afterwards.
 */
package com.jalnerex.dbobjs;

import static org.junit.Assert.*;

import com.jalnerex.appdelmgr.Person;
import com.jalnerex.appdelmgr.Project;
import com.jalnerex.appdelmgr.Task;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PersistentTest
{
	/**
	 * Counts the databases made so far, so each freshDb gets a new name. Because DB_CLOSE_DELAY=-1
	 * keeps old in-memory databases alive, a reused name would carry over rows.
	 */
	static int dbs;

	/** Points DSN SampleData at a new in-memory H2 database that the schema script sets up. */
	public static void freshDb()
	{
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes. INIT
		// runs the schema script from the classpath when a connection opens.
		System.setProperty("odbc.dsn.SampleData", "jdbc:h2:mem:sampledata" + (++dbs)
			+ ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:com/jalnerex/dbobjs/schema.sql'");
	}

	public static void closeDb() throws Exception
	{
		Persistent.getTransactionContext().closeConnection(true);
		// Clearing the property leaves no data source name behind for code that runs later.
		System.clearProperty("odbc.dsn.SampleData");
	}

	/** Runs a main with an empty System.in and returns what it printed. */
	public static String run(Runnable main)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// An empty System.in makes any read for "Hit ENTER" hit end of input at once instead of
		// waiting. System.in is not restored afterwards.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		// Autoflush pushes each println into the buffer as it happens.
		System.setOut(new PrintStream(buf, true));
		// finally restores System.out even if the main throws.
		try { main.run(); } finally { System.setOut(out); }
		// Dropping "\r" lets expectations use "\n" on every platform.
		return buf.toString().replace("\r", "");
	}

	/**
	 * Runs SQL with at most one string parameter on the current transaction's connection. It joins
	 * the first column of each row with ';' after each value, so no rows gives "".
	 */
	static String query(String sql, String arg) throws Exception
	{
		PreparedStatement st = Persistent.getTransactionContext().getConnection().prepareStatement(sql);
		if (arg != null) st.setString(1, arg);
		ResultSet rs = st.executeQuery();
		StringBuffer sb = new StringBuffer();
		while (rs.next()) sb.append(rs.getString(1)).append(';');
		st.close();
		return sb.toString();
	}

	@Before public void setUp() { freshDb(); }
	@After public void tearDown() throws Exception { closeDb(); }

	@Test public void storeInsertsThenUpdatesOnlyWhenModified() throws Exception
	{
		Person p = new Person();
		p.setName("Avery");
		assertTrue(p.store());
		String oid = p.getOID();
		// Stored objects get OIDs that start with "ID".
		assertTrue(oid.startsWith("ID"));
		assertFalse(p.isModified());
		assertEquals("Avery;", query("select Name from person", null));

		// Changes the row directly, bypassing the object, to show that store() writes nothing
		// while the object is unmodified.
		PreparedStatement st = Persistent.getTransactionContext().getConnection().prepareStatement("update person set Name = ?");
		st.setString(1, "Changed");
		st.execute();
		st.close();
		p.store();
		assertEquals("unmodified object is not written", "Changed;", query("select Name from person", null));

		// Storing a changed object updates its existing row and keeps the same OID.
		p.setName("Blake");
		p.store();
		assertEquals(oid, p.getOID());
		assertEquals("Blake;", query("select Name from person where OID = ?", oid));

		// recycle clears the fields. The next store inserts a new row with a new OID and leaves
		// the old row ("Blake") in place.
		p.recycle();
		assertEquals("", p.getName());
		p.setName("Casey");
		p.store();
		assertFalse(oid.equals(p.getOID()));
		assertEquals("Blake;Casey;", query("select Name from person order by Name", null));
		assertTrue(Person.exists(oid));

		// remove deletes only the current row, so the Blake row stays and the count is 1.
		p.remove();
		assertFalse(Person.exists(p.getOID()));
		assertEquals(1, Person.getAll().size());
	}

	@Test public void linkTablesRelateAndUnrelate() throws Exception
	{
		Project proj = new Project();
		proj.setName("P");
		Person a = new Person();
		a.setName("Avery");
		Person b = new Person();
		b.setName("Blake");
		// Adding a link stores the unsaved project and people first, as the OID and project count
		// below confirm.
		proj.addToParticipants(b);
		proj.addToParticipants(a);
		assertNotNull("addTo stores new objects", a.getOID());
		assertEquals(1, Project.getAll().size());

		// The second argument orders the results, so Avery comes before Blake. An object loaded
		// from the table equals the one that stored it.
		ArrayList found = proj.findRelatedParticipants("", "person.name");
		assertEquals(2, found.size());
		assertEquals("Avery", ((Person) found.get(0)).getName());
		assertEquals(a, found.get(0));
		assertFalse("an unsaved object equals no stored one", found.contains(new Person()));
		assertEquals(1, proj.findRelatedParticipants("person.name='Blake'").size());
		assertEquals("P", ((Project) a.reverseFindRelatedParticipants().get(0)).getName());
		assertTrue(proj.findRelatedManager().isEmpty());

		// Removing a link leaves both people in the person table.
		proj.removeFromParticipants(a);
		found = proj.findRelatedParticipants();
		assertEquals(1, found.size());
		assertEquals("Blake", ((Person) found.get(0)).getName());
		assertTrue(a.reverseFindRelatedParticipants().isEmpty());
		assertEquals(2, Person.getAll().size());
	}

	@Test public void quotesAndDatesSurviveRoundTrip() throws Exception
	{
		Person p = new Person();
		// Single quotes in string values must survive both the insert and a later update.
		p.setName("O'Brien's");
		p.store();
		p.setEMail("it's@x");
		p.store();
		Person back = new Person(p.getOID());
		assertEquals("O'Brien's", back.getName());
		assertEquals("it's@x", back.getEMail());

		Task t = new Task();
		GregorianCalendar when = new GregorianCalendar(2024, 0, 5, 7, 8, 9);
		t.setDateEntered(when);
		// The tiny value comes back from the column as "1.0E-4", so no precision is lost.
		t.setEffortRequired(1.0E-4);
		t.store();
		Task tb = new Task(t.getOID());
		assertEquals(when.getTimeInMillis(), tb.getDateEntered().getTimeInMillis());
		assertEquals("1.0E-4;", query("select EffortRequired from task", null));

		t.setDateEntered(new GregorianCalendar(2023, 11, 31, 23, 59, 58));
		t.store();
		// reload fetches the changed row into an object loaded earlier.
		tb.reload();
		assertEquals(new GregorianCalendar(2023, 11, 31, 23, 59, 58).getTime(), tb.getDateEntered().getTime());
	}

	@Test public void failedInsertIsInsertedOnNextStore() throws Exception
	{
		Task t = new Task();
		t.setName("T");
		// NaN makes store() return false. After a valid value, the next store still inserts the
		// row, since none was written.
		t.setEffortRequired(Double.NaN);
		assertFalse(t.store());
		t.setEffortRequired(1);
		assertTrue(t.store());
		assertEquals("T;", query("select Name from task", null));
	}

	@Test public void otherDataSourceIsReached() throws Exception
	{
		// A second database under DSN "Other", built from the same schema script.
		System.setProperty("odbc.dsn.Other", "jdbc:h2:mem:other" + dbs
			+ ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:com/jalnerex/dbobjs/schema.sql'");
		Person a = new Person();
		a.setName("Avery");
		a.store();
		Persistent.getTransactionContext().commit();
		// Switches the source for objects that follow. After the switch, getAll sees only Blake in
		// "Other". The finally block switches back even if an assertion fails.
		Persistent.setDbName("Other");
		try
		{
			Person b = new Person();
			b.setName("Blake");
			b.store();
			assertEquals(1, Person.getAll().size());
			Persistent.getTransactionContext().closeConnection(true);
		}
		finally { Persistent.setDbName("SampleData"); }
		assertEquals("Avery;", query("select Name from person", null));

		// A reader-writer opened on SampleData and then pointed at "Other" by setDataSourceName
		// reads Other's rows.
		ODBCReaderWriter rw = new ODBCReaderWriter("SampleData");
		rw.getTransaction();
		rw.setDataSourceName("Other");
		ArrayList found = rw.getAll(Person.class, "", "");
		rw.getTransaction().closeConnection(true);
		System.clearProperty("odbc.dsn.Other");
		assertEquals("Blake", ((Person) found.get(0)).getName());
	}
}
