/*
 * Tests the Customerinfo reader, writer, deep copy and editor frame on the customerinfo.xml sample
 * through EditorTestKit. writerSavesUtf8 has storeInLatin1 start a second JVM, with a Latin-1
 * default charset, that runs this class's main to write a file; this JVM then reads that file
 * back. The frame test scripts tree edits before driveFrame's file and dialog checks.
 */
package com.syrevik.Customerinfo.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Customerinfo.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomerinfoEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        String text = roundTrip(new CustomerReader(), new CustomerWriter(), CustomerXml.class, sample("customerinfo.xml"), tmp.getRoot());
        assertTrue(text, text.contains("<Customer First_name=\"Ada\" Last_name=\"Lovelace\" Zipcode=\"10001\">")
            && text.contains("Destination_type=\"Mountains\"") && text.contains("City=\"Zermatt\" Country=\"Switzerland\""));
    }

    @Test
    public void deepCopyHasItsOwnEntries() throws Exception {
        CustomerXml doc = new CustomerXml();
        assertTrue(new CustomerReader().loadFromFile(sample("customerinfo.xml").getPath(), doc));
        String before = doc.toXmlString(0);
        // If the copy shared this group or its destination list with doc, these edits would show
        // up in the second toXmlString and fail the comparison.
        FavoriteDestinationsXml favorites = (FavoriteDestinationsXml) doc.makeDeepCopy().getfavoriteDestinationss().nextElement();
        favorites.setDestination_type("x");
        ((DestinationXml) favorites.getdestinations().nextElement()).setName("x");
        assertEquals(before, doc.toXmlString(0));
    }

    /** Saves a non-ASCII value from a JVM whose default charset is Latin-1 (see main), then reads it back. */
    @Test
    public void writerSavesUtf8() throws Exception {
        File out = storeInLatin1(CustomerinfoEditorTest.class, tmp.getRoot());
        CustomerXml doc = new CustomerXml();
        assertTrue(new CustomerReader().loadFromFile(out.getPath(), doc));
        assertEquals("Z\u00fcrich \u52d5", doc.getFirst_name());
    }

    /**
     * Entry point for the child JVM; it expects the output file's path as its only argument.
     */
    public static void main(String[] args) {
        CustomerXml doc = new CustomerXml();
        doc.setFirst_name("Z\u00fcrich \u52d5");
        new CustomerWriter().storeToFile(args[0], doc);
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        // The 7 below is the exact number of text fields editAll must fill across every node's
        // view, so changing the Adds here changes that number.
        driveFrame(CustomerinfoMainFrame.class, f -> {
            select(f.elementTree, CustomerXml.class);
            f.editAddElement_action(null);
            f.editAddElement_action(null);
            cloneAndRemove(f.elementTree, f::editCloneElement_action, f::editRemoveElement_action, DestinationXml.class, FavoriteDestinationsXml.class);
        }, 7, DestinationXml.class, "Customerinfo", new CustomerReader(), new CustomerWriter(), tmp.getRoot());
    }
}
