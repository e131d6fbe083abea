/*
 * Runs the DumpTable main on one stored task row and on tables that do not exist, comparing the
 * full printed text.
 */
package com.jalnerex.dbobjs;

import static org.junit.Assert.*;

import com.jalnerex.appdelmgr.Task;
import java.util.GregorianCalendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DumpTableTest
{
	@Before public void setUp() { PersistentTest.freshDb(); }
	@After public void tearDown() throws Exception { PersistentTest.closeDb(); }

	@Test public void dumpsColumnsAndRows() throws Exception
	{
		Task t = new Task();
		t.setName("Task 2 for Avery");
		t.setEffortRequired(7.0);
		t.setTotalEffort(2.0);
		t.setDateEntered(new GregorianCalendar(2024, 0, 5, 7, 8, 9));
		t.store();
		Persistent.getTransactionContext().commit();

		String out = PersistentTest.run(() -> DumpTable.main(new String[] {"task"}));
		// Each column prints as name, SQL type and display size. The row prints comma-joined, with
		// the timestamp to whole seconds. The closing prompt meets the empty input supplied by
		// run.
		assertEquals("\nReading 'task' table into result set...\n\nReading result set metadata...\n"
			+ "OID  CHARACTER VARYING  32\nNAME  CHARACTER VARYING  60\nEFFORTREQUIRED  DOUBLE PRECISION  24\n"
			+ "TOTALEFFORT  DOUBLE PRECISION  24\nDATEENTERED  TIMESTAMP  26\n\nReading result set column values...\n"
			+ t.getOID() + ", Task 2 for Avery, 7.0, 2.0, 2024-01-05 07:08:09\n\nHit ENTER to exit...\n", out);
	}

	@Test public void missingTablePrintsError()
	{
		String out = PersistentTest.run(() -> DumpTable.main(new String[] {"nosuch"}));
		// A missing table prints the driver's exception class and message, and the closing prompt
		// still follows.
		assertTrue(out, out.contains("Caught exception: org.h2.jdbc.JdbcSQLSyntaxErrorException\nTable \"NOSUCH\" not found"));
		assertTrue(out.endsWith("\nHit ENTER to exit...\n"));
		// With no arguments DumpTable reads the table named 'test'.
		out = PersistentTest.run(() -> DumpTable.main(new String[0]));
		assertTrue(out, out.contains("Reading 'test' table") && out.contains("Table \"TEST\" not found"));
	}
}
