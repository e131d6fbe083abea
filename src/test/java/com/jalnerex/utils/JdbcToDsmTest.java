/*
 * Tests the JdbcToDsm command line against an in-memory H2 database: tables of one schema printed
 * as model text that loads back, the same result from a properties file and from flags, a chosen
 * schema, and usage and error messages. run captures stdout and stderr together.
 */
package com.jalnerex.utils;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;

import java.io.*;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JdbcToDsmTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs main, returns stdout + "|" + stderr. */
    static String run(String... args) {
        // Autoflushing streams replace both outputs and are restored in finally, even if main
        // throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(o, true));
            System.setErr(new PrintStream(e, true));
            JdbcToDsm.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return o + "|" + e;
    }

    @Test
    public void printsDboTablesAsDsmThatReadsBack() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections, so
        // JdbcToDsm's own connection sees these tables.
        String url = "jdbc:h2:mem:jdbctodsm;DB_CLOSE_DELAY=-1";
        try (Connection c = DriverManager.getConnection(url, "sa", "");
             Statement s = c.createStatement()) {
            s.execute("CREATE SCHEMA \"dbo\"");
            s.execute("CREATE TABLE \"dbo\".PARTY (PARTY_ID INT NOT NULL PRIMARY KEY, NAME VARCHAR(80) NOT NULL,"
                    + " STATUS INT DEFAULT 0, NOTE VARCHAR(20) DEFAULT 'n/a')");
            s.execute("CREATE TABLE \"dbo\".ORDERS (ORDER_ID INT NOT NULL PRIMARY KEY, PARTY_ID INT,"
                    + " CONSTRAINT ORD_FK FOREIGN KEY (PARTY_ID) REFERENCES \"dbo\".PARTY(PARTY_ID))");
            // OTHER sits outside dbo; without -schema it must be absent from the output.
            s.execute("CREATE TABLE PUBLIC.OTHER (X INT)");
            File props = tmp.newFile("db.properties");
            try (Writer w = new FileWriter(props)) {
                w.write("Driver=org.h2.Driver\nURL=" + url + "\nUser=sa\nPassword=\n");
            }
            // Splitting on "|" and taking element 0 keeps the stdout part.
            String dsm = run("-props", props.getPath()).split("\\|")[0];
            assertEquals(dsm, run("-driver", "org.h2.Driver", "-url", url, "-user", "sa").split("\\|")[0]);
            // INT is reported as INTEGER with maxlen 32, NOT NULL becomes required, the primary
            // key becomes pkey, DEFAULT values are kept, and every object is flagged is_table.
            assertTrue(dsm, dsm.contains("object \"PARTY\"\n"
                    + "    \"PARTY_ID\" : \"INTEGER\" [maxlen=\"32\", pkey, required];\n"
                    + "    \"NAME\" : \"VARCHAR\" [maxlen=\"80\", required];\n"
                    + "    \"STATUS\" : \"INTEGER\" [maxlen=\"32\", default=\"0\"];\n"
                    + "    \"NOTE\" : \"VARCHAR\" [maxlen=\"20\", default=\"n/a\"];\n"
                    + "end [is_table] ;\n"));
            // The foreign key column is typed by the referenced table and column and marked fkey.
            assertTrue(dsm, dsm.contains("\"PARTY_ID\" : \"PARTY.PARTY_ID\" [maxlen=\"32\", fkey];"));
            assertFalse(dsm, dsm.contains("OTHER"));
            String other = run("-driver", "org.h2.Driver", "-url", url, "-user", "sa", "-schema", "PUBLIC").split("\\|")[0];
            assertTrue(other, other.contains("object \"OTHER\"\n    \"X\" : \"INTEGER\" [maxlen=\"32\"];\nend [is_table] ;\n"));
            assertFalse(other, other.contains("PARTY"));

            SnipDsm m = new SnipDsm();
            SnipDsmLoader.loadDsmFromText(new StringReader(dsm), m);
            assertEquals(2, m.getObjectsVector().size());
            SnipClass party = m.getObjectByQName("PARTY");
            assertTrue(party.getCticAsBool("is_table"));
            assertTrue(party.getAttrByName("PARTY_ID").getCticAsBool("pkey"));
            assertEquals("n/a", party.getAttrByName("NOTE").getCtic("default"));
        }
    }

    @Test
    public void helpAndErrorMessages() throws Exception {
        // With no arguments stdout is empty and stderr begins with the usage text.
        assertTrue(run().startsWith("|\ncmd line:"));
        assertTrue(run("-bogus").contains("arg name not recognized: '-bogus'"));
        assertTrue(run("-driver", "org.h2.Driver", "-url", "jdbc:h2:mem:x").endsWith("Missing required arg: user\n"));
        String r = run("-driver", "no.such.Driver", "-url", "jdbc:h2:mem:x", "-user", "sa");
        // An omitted password is reported and defaults to blank; a driver class that can not load
        // gives an error on stderr.
        assertTrue(r, r.startsWith("|") && r.contains("Using blank password\nDriver failed to load.  Check CLASSPATH"));
        File props = tmp.newFile("nodriver.properties");
        try (Writer w = new FileWriter(props)) {
            w.write("URL=jdbc:h2:mem:x\nUser=sa\n");
        }
        // Even with -driver given first, a properties file without Driver leaves driver missing.
        assertTrue(run("-driver", "org.h2.Driver", "-props", props.getPath()).endsWith("Missing required arg: driver\n"));
        assertTrue(run("-props", new File(tmp.getRoot(), "none").getPath()).contains("did not load correctly"));
    }
}
