/*
 * Checks how XML becomes a model: element types become classes, child elements and XML attributes
 * become class attributes, and children repeated under one parent become lists. Both tests compare
 * models through attrs, which flattens one class into a single string.
 */
package com.jalnerex.scanners;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;

import java.io.StringReader;

import org.junit.Test;

public class XmlToDsmTest {

    /**
     * Builds one "name:type:kind" entry per attribute, adds "->target" when the attribute refers
     * to another class and ":required" or ":text" from its ctics, and joins entries with spaces; a
     * class with no attributes yields "".
     */
    static String attrs(SnipClass c) {
        StringBuilder b = new StringBuilder();
        for (Object o : c.getAttributesVector()) {
            SnipAttr a = (SnipAttr)o;
            b.append(a.getName() + ":" + a.getType() + ":" + a.getKind() + (a.getRefObj() != null ? "->" + a.getRefObj().getName() : "")
                     + (a.getCticAsBool("required") ? ":required" : "") + (a.getCticAsBool("is_text") ? ":text" : "") + " ");
        }
        return b.toString().trim();
    }

    @Test
    public void xmlDocumentLoadsThroughFactory() {
        String file = getClass().getResource("/xml-models/zoo.xml").getPath();
        SnipDsm m = new SnipDsm();
        // The factory chooses the converter from the file path, and the model takes its name "zoo"
        // from the file.
        DsmConverterFactory.getFileConverter(file).convertToDsm(file, m);
        assertEquals("zoo", m.getName());
        // Feeding holds only text, so it becomes a text attribute of Animal rather than a class
        // (see the null check below).
        assertEquals(3, m.getObjectsVector().size());
        SnipClass zoo = m.getObjectByQName("Zoo");
        assertTrue(zoo.getCticAsBool("is_root"));
        assertEquals("Name:simple:String:required Address:simple:Address->Address Animal:list:Animal->Animal", attrs(zoo));
        assertEquals("Species:simple:String:required CommonName:simple:String Feeding:simple:String:text",
                     attrs(m.getObjectByQName("Animal")));
        assertEquals(5, m.getObjectByQName("Address").getAttributesVector().size());
        assertNull(m.getObjectByQName("Feeding"));
    }

    @Test
    public void onlyChildrenRepeatedUnderOneParentBecomeLists() {
        SnipDsm m = new SnipDsm();
        new XmlToDsm().convertToDsm(new StringReader(
            "<r><p><c x='1'/><t>a</t><t>b</t></p><p><c x='2'/>text<t/></p><q/></r>"), m);
        // p occurs twice under r, so it is a list; q occurs once with no children, so it is a
        // simple text String; c occurs once in each p, so it stays simple; t occurs twice in the
        // first p, so it is a list; x is on every c, so it is required.
        assertEquals("p:list:p->p q:simple:String:text", attrs(m.getObjectByQName("r")));
        assertEquals("c:simple:c->c t:list:String:text", attrs(m.getObjectByQName("p")));
        assertEquals("x:simple:String:required", attrs(m.getObjectByQName("c")));
    }
}
