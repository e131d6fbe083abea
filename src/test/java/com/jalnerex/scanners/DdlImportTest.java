/*
 * Checks DDL import three ways: running DDLScanner.main on a bundled schema and reading the
 * written DSM text back through SnipDsmLoader, loading the same schema through
 * DsmConverterFactory, and feeding inline statements to DDLScanner.importDDL. Tables become
 * objects in the "tables" namespace. Keys, defaults, comments and indexes are kept as ctics on
 * objects and attributes. The schema and attr helpers are shared by all three cases: one gives the
 * resource path, the other finds a column by table and column name.
 */
package com.jalnerex.scanners;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DdlImportTest {
    /**
     * Gives each case a fresh directory for the written DSM file.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Turns the classpath resource into a file system path, because main and convertToDsm both
     * take path strings rather than streams.
     */
    static String schema() throws Exception {
        return new File(DdlImportTest.class.getResource("/ddl/schema.ddl").toURI()).getPath();
    }

    /**
     * Prefixes the fixed "tables." namespace; pass names in upper case, since lower-case DDL names
     * such as base are looked up as BASE in the inline case.
     */
    static SnipAttr attr(SnipDsm m, String table, String col) {
        return m.getObjectByQName("tables." + table).getAttrByName(col);
    }

    @Test
    public void mainWritesTablesThatReadBack() throws Exception {
        File out = new File(tmp.getRoot(), "out.dsm");
        DDLScanner.main(new String[] { schema(), out.getPath() });
        // Collapses every run of whitespace, newlines included, to one space, so the checks do not
        // depend on the writer's line breaks or indentation; the leading space expected next is
        // what leading whitespace in the file becomes.
        String dsm = new String(Files.readAllBytes(out.toPath())).replaceAll("\\s+", " ");
        // Passing the text as the message prints the whole flattened DSM when a check fails.
        assertTrue(dsm, dsm.startsWith(" namespace \"tables\" object ORDERS "));
        // The FKSubType_ constraint makes PARTY the parent of PERSON; in every expected string the
        // bracketed ctics appear in alphabetical order, e.g. constraintname, fcol, fkey, ftable,
        // maxlen, pkey, required.
        assertTrue(dsm, dsm.contains("object PERSON parent tables.PARTY \"PARTY_ID\" : \"NUMBER\" [constraintname=\"FKSubType_person_party\", fcol=\"PARTY_ID\", fkey, ftable=\"PARTY\", maxlen=\"10\", pkey, required] ;"));
        assertTrue(dsm, dsm.contains("\"STATUS\" : \"NUMBER\" = \"0\" [domain=\"0,1,2\", maxlen=\"1\"] ;"));
        assertTrue(dsm, dsm.contains("\"SALARY\" : \"NUMBER\" [declen=\"2\", maxlen=\"12\"] ;"));
        assertTrue(dsm, dsm.contains("end [description=\"A party is a person or an organisation\", is_table, pconstraintname=\"party_pk\", pkey_fields=\"PARTY_ID\", uid=\"0123456789abcdef01\"] ;"));
        // An index becomes its own object whose attribute kind is the qualified column name and
        // which points at its table through the table ctic.
        assertTrue(dsm, dsm.contains("object PARTY_NAME_IX \"NAME\" : \"tables.PARTY.NAME\" ; end [is_index, is_unique, table=\"tables.PARTY\"] ;"));

        SnipDsm m = new SnipDsm();
        SnipDsmLoader.loadDsmFromFile(out.getPath(), m);
        // Zero loader errors shows that the written text is valid DSM that the loader accepts.
        assertEquals(0, SnipDsmLoader.getErrors().size());
        SnipNamespace ns = (SnipNamespace) m.getNamespacesVector().get(0);
        assertEquals("tables", ns.getName());
        // Exactly the four objects named above: ORDERS, PARTY, PERSON and the index PARTY_NAME_IX.
        assertEquals(4, ns.getObjectsVector().size());
        SnipAttr name = attr(m, "PARTY", "NAME");
        assertEquals("VARCHAR2", name.getKind());
        assertEquals("Display name, e.g. O~Brien", name.getCtic("description"));
        assertEquals("n/a", attr(m, "PARTY", "NOTE").getDefaultValue());
        // The parent link must resolve to the very PARTY object, not merely to a matching name.
        assertSame(m.getObjectByQName("tables.PARTY"),
                ((SnipParent) m.getObjectByQName("tables.PERSON").getParentsVector().get(0)).getRefObj());
    }

    @Test
    public void factoryLoadsDdlWithSubtypeParent() throws Exception {
        // The converter is chosen from the file name, and the upper-case extension must still
        // select the DDL converter.
        IDsmConverter c = DsmConverterFactory.getFileConverter("Schema.DDL");
        assertTrue(c instanceof DdlToDsm);
        SnipDsm m = new SnipDsm();
        c.convertToDsm(schema(), m);
        SnipClass party = m.getObjectByQName("tables.PARTY"), person = m.getObjectByQName("tables.PERSON");
        SnipParent p = (SnipParent) person.getParentsVector().get(0);
        assertSame(party, p.getRefObj());
        // The parent link also carries the parent's uid under idref.
        assertEquals(party.getUid(), p.getCtic("idref"));
        assertTrue(party.getChildrenVector().contains(person));
        assertEquals("PARTY_ID", attr(m, "ORDERS", "PARTY_ID").getCtic("fcol"));
        // The index column refers to the table's own column object.
        assertSame(attr(m, "PARTY", "NAME"), attr(m, "PARTY_NAME_IX", "NAME").getRefObj());
    }

    @Test
    public void keysIndexesAndComments() throws Exception {
        SnipDsm m = new SnipDsm();
        // Covers a composite primary key, an FKSubType_ constraint that creates a parent, a
        // foreign key to a table that is never created with an explicit column, adding columns to
        // an existing table and to an unknown one, and comments with a #short# prefix and double
        // quotes.
        DDLScanner.importDDL(new StringReader(
                "create table base (a int, b int);\n"
              + "create table sub (a int, b int, c varchar2(5) default 'x');\n"
              + "create index sub_ix on sub (b asc, c desc);\n"
              + "alter table base add constraint base_pk primary key (a, b);\n"
              + "alter table sub add constraint FKSubType_sub foreign key (a) references base;\n"
              + "alter table sub add constraint sub_fk foreign key (c) references nowhere (z);\n"
              + "alter table sub add (d int not null);\n"
              + "alter table later add (e int);\n"
              + "comment on column sub.c is 'plain \"text\"';\n"
              + "comment on table base is '#short# Base';\n"), m);
        SnipClass base = m.getObjectByQName("tables.BASE");
        assertEquals("A,B", base.getCtic("pkey_fields"));
        // The "#short# " prefix of the table comment is left out of the description.
        assertEquals("Base", base.getCtic("description"));
        // With no uid in the input, the uid ctic reads back empty.
        assertEquals("", base.getCtic("uid"));
        assertTrue(attr(m, "BASE", "B").getCticAsBool("pkey"));
        SnipParent p = (SnipParent) m.getObjectByQName("tables.SUB").getParentsVector().get(0);
        assertEquals("tables.BASE", p.getQName());
        SnipAttr a = attr(m, "SUB", "A");
        assertEquals("BASE", a.getCtic("ftable"));
        // fcol is A here even though the reference names no column.
        assertEquals("A", a.getCtic("fcol"));
        SnipAttr c = attr(m, "SUB", "C");
        assertEquals("NOWHERE", c.getCtic("ftable"));
        assertEquals("Z", c.getCtic("fcol"));
        // Double quotes inside a comment are stored as asterisks.
        assertEquals("plain *text*", c.getCtic("description"));
        assertTrue(attr(m, "SUB", "D").getCticAsBool("required"));
        // alter table on a table that was never created creates it as a table object.
        assertTrue(m.getObjectByQName("tables.LATER").getCticAsBool("is_table"));
        assertEquals("INT", attr(m, "LATER", "E").getKind());
        SnipClass ix = m.getObjectByQName("tables.SUB_IX");
        assertEquals("tables.SUB", ix.getCtic("table"));
        // An index created without unique has is_unique false.
        assertFalse(ix.getCticAsBool("is_unique"));
        assertEquals("tables.SUB.C", ix.getAttrByName("C").getKind());
        // Each of the two listed columns becomes one attribute of the index object.
        assertEquals(2, ix.getAttributesVector().size());
    }
}
