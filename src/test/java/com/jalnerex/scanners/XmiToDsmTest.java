/*
 * Checks UML XMI import: a bundled shop.xmi is loaded through the factory, and an inline document
 * is loaded straight into XmiToDsm. Most checks compare the text of a small template that lists
 * every namespace, then each object with its parents, attributes and functions; walk builds and
 * runs that template in the temporary folder. In the inline document the Association and the
 * Generalization come before the classes they name, so the checks show that forward ids resolve.
 */
package com.jalnerex.scanners;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;
import com.jalnerex.tem.OutputManager;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemExecContext;
import com.jalnerex.tem.SnipTemScanner;

import java.io.*;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmiToDsmTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** What a template walking the model writes; "true" marks a parent or kind resolved to a class. */
    String walk(SnipDsm m) throws Exception {
        File tem = tmp.newFile();
        // A trailing backslash keeps the next output on the same line, so parents follow the
        // object name and parameters sit inside the parentheses.
        Files.write(tem.toPath(), ("$$NewFile walk.txt\n.foreach n in all.namespaces\nnamespace <n.qname>\n.end\n"
            + ".foreach c in all.objects\nobject <c.qname>\\\n.foreach p in c.parents\n parent <p.qname> <p.is_local>\\\n.end\n\n"
            + ".foreach a in c.attributes\n  <a.name> : <a.type> <a.kind> <a.is_local>\n.end\n.foreach f in c.functions\n  <f.name>(\\\n"
            + ".foreach p in f.params\n<p.name> : <p.kind>\\\n.end\n) : <f.rtype.kind>\n.end\n.end\n").getBytes());
        SnipTem template = new SnipTem();
        template.setFile(tem.getPath());
        SnipTemScanner.parse(tem.getPath(), template);
        // Points template output at the temporary folder, where walk.txt is read back.
        OutputManager.newDir(tmp.getRoot().getPath());
        PrintStream out = System.out;
        // Anything the template run prints to System.out is discarded, and the stream is restored
        // in finally even if execution throws.
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        try {
            template.execute(new SnipTemExecContext(m));
        } finally {
            System.setOut(out);
        }
        // Carriage returns are removed so the expected text can use plain \n line ends.
        return new String(Files.readAllBytes(new File(tmp.getRoot(), "walk.txt").toPath())).replace("\r", "");
    }

    @Test
    public void umlXmiLoadsThroughFactory() throws Exception {
        String file = getClass().getResource("/xml-models/shop.xmi").getPath();
        SnipDsm m = new SnipDsm();
        DsmConverterFactory.getFileConverter(file).convertToDsm(file, m);
        assertEquals("shop", m.getName());
        // Attributes whose kind is a model class show true, while the int attribute count shows
        // false; orders has type list.
        assertEquals("namespace sales\nnamespace sales.core\n"
            + "object sales.Customer\n  orders : list sales.core.Order true\n"
            + "object sales.core.Order parent sales.core.Document true\n"
            + "  customer : simple sales.Customer true\n  count : simple int false\n"
            + "  total(buyer : sales.Customer) : int\n"
            + "object sales.core.Document\n", walk(m));
        SnipClass order = m.getObjectByQName("sales.core.Order");
        assertEquals("true", order.getCtic("is_entity"));
        assertEquals("ORDERS", order.getCtic("table"));
        assertEquals("0", order.getAttrByName("count").getDefaultValue());
        assertEquals("true", m.getObjectByQName("sales.core.Document").getCtic("is_abstract"));
        assertEquals("composite", m.getObjectByQName("sales.Customer").getAttrByName("orders").getCtic("aggregation"));
    }

    @Test
    public void referencesResolveForwardAndDefaultsApply() throws Exception {
        SnipDsm m = new SnipDsm();
        new XmiToDsm().convertToDsm(new StringReader(
            "<XMI xmlns:UML='u'><UML:Model name='m'><UML:Namespace.ownedElement>"
            + "<UML:Association><UML:Association.connection>"
            + "<UML:AssociationEnd><UML:AssociationEnd.participant><UML:Class xmi.idref='a'/></UML:AssociationEnd.participant></UML:AssociationEnd>"
            + "<UML:AssociationEnd><UML:AssociationEnd.multiplicity><UML:Multiplicity><UML:Multiplicity.range>"
            + "<UML:MultiplicityRange lower='1' upper='1'/></UML:Multiplicity.range></UML:Multiplicity></UML:AssociationEnd.multiplicity>"
            + "<UML:AssociationEnd.participant><UML:Class xmi.idref='b'/></UML:AssociationEnd.participant></UML:AssociationEnd>"
            + "</UML:Association.connection></UML:Association>"
            + "<UML:Generalization child='a' parent='b'/>"
            + "<UML:Interface xmi.id='a' name='A'><UML:ModelElement.stereotype><UML:Stereotype name='api'/></UML:ModelElement.stereotype>"
            + "<UML:ModelElement.taggedValue><UML:TaggedValue tag='doc' value='x'/></UML:ModelElement.taggedValue>"
            + "<UML:Classifier.feature><UML:Operation name='run'/></UML:Classifier.feature></UML:Interface>"
            + "<UML:Class xmi.id='b' name='B'/></UML:Namespace.ownedElement></UML:Model></XMI>"), m);
        // Each association end becomes an attribute of the other participant, named after its
        // class (A gets B, B gets A); the Generalization makes B the parent of A, and an operation
        // with no return type prints void.
        assertEquals("object A parent B true\n  B : simple B true\n  run() : void\nobject B\n  A : simple A true\n", walk(m));
        SnipClass a = m.getObjectByQName("A");
        assertEquals("true", a.getCtic("is_interface"));
        // The interface element sets is_interface, the api stereotype sets is_api, and the tagged
        // value doc becomes a ctic of the same name.
        assertEquals("true", a.getCtic("is_api"));
        assertEquals("x", a.getCtic("doc"));
        // An association end that gives no aggregation leaves the aggregation ctic empty.
        assertEquals("", a.getAttrByName("B").getCtic("aggregation"));
    }
}
