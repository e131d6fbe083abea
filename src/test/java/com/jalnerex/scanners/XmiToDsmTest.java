package com.jalnerex.scanners;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;
import com.jalnerex.tem.SnipTemExecContext;

import java.io.StringReader;
import java.util.Enumeration;

import org.junit.Test;

public class XmiToDsmTest {

    static String walk(SnipDsm m) {
        SnipTemExecContext context = new SnipTemExecContext(m);
        StringBuilder b = new StringBuilder();
        for (Enumeration e = context.getCollection("all", "namespaces").elements(); e.hasMoreElements();)
            b.append("namespace " + ((SnipDsmElement)e.nextElement()).getSym("qname") + "\n");
        for (Enumeration e = context.getCollection("all", "objects").elements(); e.hasMoreElements();) {
            SnipClass c = (SnipClass)e.nextElement();
            b.append("object " + c.getSym("qname"));
            for (Enumeration p = c.getCollection("parents").elements(); p.hasMoreElements();)
                b.append(" parent " + ((SnipParent)p.nextElement()).getRefObj().getQName());
            b.append("\n");
            for (Enumeration a = c.getCollection("attributes").elements(); a.hasMoreElements();) {
                SnipAttr attr = (SnipAttr)a.nextElement();
                b.append("  " + attr.getName() + " : " + attr.getType() + " " + attr.getKind()
                         + (attr.getRefObj() != null ? " -> " + attr.getRefObj().getName() : "") + "\n");
            }
            for (Enumeration f = c.getCollection("functions").elements(); f.hasMoreElements();) {
                SnipMethod m2 = (SnipMethod)f.nextElement();
                b.append("  " + m2.getName() + "(");
                for (Enumeration p = m2.getParams(); p.hasMoreElements();) {
                    SnipParam p2 = (SnipParam)p.nextElement();
                    b.append(p2.getName() + " : " + p2.getKind());
                }
                b.append(") : " + m2.getReturnType().getKind() + "\n");
            }
        }
        return b.toString();
    }

    @Test
    public void umlXmiLoadsThroughFactory() {
        String file = getClass().getResource("/xml-models/shop.xmi").getPath();
        SnipDsm m = new SnipDsm();
        DsmConverterFactory.getFileConverter(file).convertToDsm(file, m);
        assertEquals("shop", m.getName());
        assertEquals("namespace sales\nnamespace sales.core\n"
            + "object sales.Customer\n  orders : list sales.core.Order -> Order\n"
            + "object sales.core.Order parent sales.core.Document\n"
            + "  customer : simple sales.Customer -> Customer\n  count : simple int\n"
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
    public void referencesResolveForwardAndDefaultsApply() {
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
        assertEquals("object A parent B\n  B : simple B -> B\n  run() : void\nobject B\n  A : simple A -> A\n", walk(m));
        SnipClass a = m.getObjectByQName("A");
        assertEquals("true", a.getCtic("is_interface"));
        assertEquals("true", a.getCtic("is_api"));
        assertEquals("x", a.getCtic("doc"));
        assertEquals("", a.getAttrByName("B").getCtic("aggregation"));
    }
}
