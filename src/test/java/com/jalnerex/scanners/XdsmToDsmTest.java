/*
 * Checks the XDSM XML format against the flat DSM text format. A model built in code is saved as
 * XDSM, loaded back through the factory, and compared by writing both models with SnipDsmWriter.
 * Uids are either kept with -keep_uids or dropped; when dropped, noUids removes uid, attr_uid and
 * idref pairs before the texts are compared. Further cases cover XdsmToDsm.main writing DSM text
 * to a file or to stdout, and a direct conversion that checks how nested elements are placed.
 */
package com.jalnerex.scanners;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemExecContext;
import com.jalnerex.tem.SnipTemScanner;

import java.io.*;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XdsmToDsmTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a two-level namespace tree holding a class with a virtual parent, a list attribute
     * whose kind is a nested class, a string attribute whose default and doc ctic hold quotes,
     * ampersands, angle brackets, line breaks, a tab and a non-ASCII letter, and a static method
     * with a defaulted parameter.
     */
    static SnipDsm sample() {
        SnipDsm m = new SnipDsm();
        m.setCtic("modelctic", "x");
        SnipNamespace top = m.makeNamespace("top");
        top.makeClass("Base");
        top.makeNamespace("inner").makeClass("Item");
        SnipClass zot = top.makeClass("Zot");
        zot.setCtic("is_entity", "true");
        SnipParent p = new SnipParent();
        p.setName("top.Base");
        p.setCtic("virtual", "true");
        zot.addToParents(p);
        SnipAttr items = zot.makeAttr("items", "top.inner.Item");
        items.setType("list");
        items.setCtic("maxlen", "10");
        SnipAttr s = zot.makeAttr("Attr1", "String");
        s.setDefaultValue("\"a&b\" <c>\nline2");
        s.setCtic("doc", "x \"y\" & z\r\n\ttab \u00e9");
        SnipMethod f = zot.makeMethod("doIt");
        f.getReturnType().setKind("boolean");
        f.setCtic("is_static", "true");
        SnipParam q = f.makeParam("count", "int");
        q.setDefaultValue("0");
        f.addToParams(q);
        // Runs last, after every class, parent and attribute has been added, so the visitor sees
        // the whole model.
        m.accept(new FixupVisitor());
        return m;
    }

    static String flatDsm(SnipDsm m) throws Exception {
        StringWriter w = new StringWriter();
        SnipDsmWriter.saveModelToSingleFile(m, new PrintWriter(w), false);
        return w.toString();
    }

    static String noUids(String dsm) {
        // Removes each uid, attr_uid or idref pair with its quoted value, e.g. uid="abc" becomes
        // empty, so models with different uids can still compare equal.
        return dsm.replaceAll("(attr_uid|uid|idref)=\"[^\"]*\"", "");
    }

    SnipDsm load(File f) {
        SnipDsm m = new SnipDsm();
        DsmConverterFactory.getFileConverter(f.getPath()).convertToDsm(f.getPath(), m);
        return m;
    }

    @Test
    public void saveXdsmDirectiveRoundTrips() throws Exception {
        SnipDsm m = sample();
        File kept = new File(tmp.getRoot(), "kept.xdsm"), plain = new File(tmp.getRoot(), "plain.xdsm");
        File tem = tmp.newFile("save.tem");
        // Two directives in one template: the first keeps uids, the second uses a quoted path and
        // drops them.
        Files.write(tem.toPath(), ("$$SaveXdsm " + kept.getPath() + " -keep_uids\n$$SaveXdsm \"" + plain.getPath() + "\"\n").getBytes());
        SnipTem template = new SnipTem();
        template.setFile(tem.getPath());
        SnipTemScanner.parse(tem.getPath(), template);
        template.execute(new SnipTemExecContext(m));

        SnipDsm back = load(kept);
        // With uids kept, the flat DSM of the reloaded model matches the original exactly.
        assertEquals(flatDsm(m), flatDsm(back));
        SnipClass zot = back.getObjectByQName("top.Zot");
        assertEquals("top.inner.Item", back.getObjectByQName("top.inner.Item").getQName());
        assertEquals(m.getObjectByQName("top.Zot").getUid(), zot.getUid());
        // Special characters, line breaks and the tab survive the XML round trip unchanged.
        assertEquals("\"a&b\" <c>\nline2", zot.getAttrByName("Attr1").getDefaultValue());
        assertEquals("x \"y\" & z\r\n\ttab \u00e9", zot.getAttrByName("Attr1").getCtic("doc"));
        assertSame(back.getObjectByQName("top.Base"), ((SnipParent)zot.getParentsVector().get(0)).getRefObj());

        String text = new String(Files.readAllBytes(plain.toPath()), "UTF-8");
        // Without -keep_uids, no uid or idref text is written at all.
        assertFalse(text.contains("uid") || text.contains("idref"));
        SnipDsm back2 = load(plain);
        // References still resolve by qualified name when no uids are present.
        assertSame(back2.getObjectByQName("top.inner.Item"), back2.getObjectByQName("top.Zot").getAttrByName("items").getRefObj());
        assertEquals(noUids(flatDsm(m)), noUids(flatDsm(back2)));
    }

    @Test
    public void mainWritesFlatDsmToFileOrStdout() throws Exception {
        // keep_uids is a static field shared across cases, so it is set here rather than assumed.
        SnipXdsmWriter.keep_uids = false;
        File in = new File(tmp.getRoot(), "in.xdsm"), out = new File(tmp.getRoot(), "out.dsm");
        SnipXdsmWriter.saveModelToSingleFile(sample(), in.getPath());
        XdsmToDsm.main(new String[] { in.getPath(), out.getPath() });
        String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // The written DSM names objects by qualified name and has no namespace blocks.
        assertTrue(text.contains("object top.Zot parent top.Base [virtual"));
        assertTrue(text.contains("\"doIt\"(\"count\" : \"int\" = \"0\") : \"boolean\" [is_static"));
        assertFalse(text.contains("namespace"));

        // With only an input path, main prints to System.out; that output is captured and must
        // match the file text apart from uids.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            XdsmToDsm.main(new String[] { in.getPath() });
        } finally {
            System.setOut(old);
        }
        assertEquals(noUids(text), noUids(buf.toString()));
    }

    @Test
    public void classAndOperationElementsLeaveNestedOwnersInPlace() {
        SnipDsm m = new SnipDsm();
        // Namespace b is nested inside a, and D follows b, so D must still land in a.
        new XdsmToDsm().convertToDsm(new StringReader(
            "<dsm><namespace name='a'><class name='X'/><namespace name='b'><object name='C'/></namespace>"
            + "<object name='B'><operation/><function name='f'/></object><object name='D'/></namespace></dsm>"), m);
        // Every object sits inside a namespace, so none is at the model's top level.
        assertEquals(0, m.getObjectsVector().size());
        assertEquals("a.b.C", m.getObjectByQName("a.b.C").getQName());
        assertEquals("a.D", m.getObjectByQName("a.D").getQName());
        // B's operation and function children together yield exactly one method.
        assertEquals(1, m.getObjectByQName("a.B").getMethodsVector().size());
    }
}
