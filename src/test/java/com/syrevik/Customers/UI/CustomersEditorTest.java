/*
 * Tests the Customers reader, writer, deep copy and editor frame on the customers.xml sample
 * through EditorTestKit. The round trip stores the loaded sample, reloads and stores it again,
 * requiring both outputs to match, then checks values from several levels of the tree. The
 * deep-copy test changes every level of a copied Region, and the frame test builds orders,
 * contacts and proposals before driveFrame's file and dialog checks.
 */
package com.syrevik.Customers.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Customers.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomersEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        String text = roundTrip(new RegionReader(), new RegionWriter(), RegionXml.class, sample("customers.xml"), tmp.getRoot());
        assertTrue(text, text.contains("<Region Name=\"West\">") && text.contains("Name=\"Bob's Shop\"")
            && text.contains("Description=\"Large gadget\"") && text.contains("Zip=\"97201\"") && text.contains("Delivered=\"no\""));
    }

    @Test
    public void deepCopyHasItsOwnEntries() throws Exception {
        RegionXml doc = new RegionXml();
        assertTrue(new RegionReader().loadFromFile(sample("customers.xml").getPath(), doc));
        String before = doc.toXmlString(0);
        // The whole Region is copied, then group, customer, order, order items, proposal and
        // contact are each changed, so an object shared at any of these levels would alter doc's
        // XML.
        CustomersXml group = (CustomersXml) doc.makeDeepCopy().getcustomerss().nextElement();
        group.setCustomerCategory("x");
        CustomerXml customer = (CustomerXml) group.getcustomers().nextElement();
        customer.setName("x");
        OrderXml order = (OrderXml) customer.getorders().getorders().nextElement();
        order.setOrderNumber("x");
        OrderItemsXml items = (OrderItemsXml) order.getorderItemss().nextElement();
        // Adding an item to the copy checks that the list itself is copied, not only its elements;
        // the first item is edited whether it is the new one or an old one.
        items.addToorderItems(new OrderItemXml());
        ((OrderItemXml) items.getorderItems().nextElement()).setItemName("x");
        ((ProposalXml) customer.getproposals().getproposals().nextElement()).setStatus("x");
        ((ContactXml) customer.getcontacts().getcontacts().nextElement()).setName("x");
        assertEquals(before, doc.toXmlString(0));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        // driveFrame skips this test through Assume when the environment is headless.
        driveFrame(CustomersMainFrame.class, f -> {
            select(f.elementTree, RegionXml.class);
            f.editAddElement_action(null);
            f.editAddElement_action(null);
            select(f.elementTree, OrdersXml.class);
            f.editAddElement_action(null);
            f.editAddElement_action(null);
            f.editAddElement_action(null);
            select(f.elementTree, ContactsXml.class);
            f.editAddElement_action(null);
            select(f.elementTree, ProposalsXml.class);
            f.editAddElement_action(null);
            // Seven types, each of which must go from one node to two under Clone and back to one
            // under Remove; 16 is the text-field count editAll must reach after these edits.
            cloneAndRemove(f.elementTree, f::editCloneElement_action, f::editRemoveElement_action, OrderItemXml.class, OrderItemsXml.class, OrderXml.class, ContactXml.class, ProposalXml.class, CustomerXml.class, CustomersXml.class);
        }, 16, OrderItemXml.class, "Customers", new RegionReader(), new RegionWriter(), tmp.getRoot());
    }
}
