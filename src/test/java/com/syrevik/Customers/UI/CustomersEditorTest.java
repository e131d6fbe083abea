package com.syrevik.Customers.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Customers.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomersEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        File once = tmp.newFile(), twice = tmp.newFile();
        RegionXml doc = new RegionXml();
        assertTrue(new RegionReader().loadFromFile(sample("customers.xml").getPath(), doc));
        new RegionWriter().storeToFile(once.getPath(), doc);
        doc = new RegionXml();
        assertTrue(new RegionReader().loadFromFile(once.getPath(), doc));
        new RegionWriter().storeToFile(twice.getPath(), doc);
        String text = read(once);
        assertTrue(text, text.contains("<Region Name=\"West\">") && text.contains("Name=\"Bob's Shop\"")
            && text.contains("Description=\"Large gadget\"") && text.contains("Zip=\"97201\"") && text.contains("Delivered=\"no\""));
        assertEquals(text, read(twice));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File out = tmp.newFile("out.xml"), again = tmp.newFile();
        SwingUtilities.invokeAndWait(() -> {
            try {
                AppState.itemChanged = false;
                CustomersMainFrame f = new CustomersMainFrame();
                f.fileNew_action(null);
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
                for (Class<?> c : new Class<?>[] { OrderItemXml.class, OrderItemsXml.class, OrderXml.class, ContactXml.class, ProposalXml.class, CustomerXml.class, CustomersXml.class }) {
                    select(f.elementTree, c);
                    f.editCloneElement_action(null);
                    assertEquals(2, count(f.elementTree, c));
                    select(f.elementTree, c);
                    f.editRemoveElement_action(null);
                    assertEquals(1, count(f.elementTree, c));
                }
                List<String> values = editAll(f.elementTree, f.rhsViewPanel);
                f.filepath = out.getPath();
                f.fileSave_action(null);
                assertFalse(AppState.itemChanged);
                String saved = read(out);
                assertEquals(values.toString(), 16, values.size());
                for (String v : values) assertTrue(saved, saved.contains(v));
                RegionXml back = new RegionXml();
                assertTrue(new RegionReader().loadFromFile(out.getPath(), back));
                new RegionWriter().storeToFile(again.getPath(), back);
                assertEquals(saved, read(again));

                select(f.elementTree, OrderItemXml.class);
                f.fileClose_action(null);
                assertFalse(f.addButton.isEnabled() || f.cloneButton.isEnabled() || f.removeButton.isEnabled()
                    || f.menuEditAdd.isEnabled() || f.menuEditClone.isEnabled() || f.menuEditRemove.isEnabled());
                assertEquals("Ready", f.statusBar.getText());

                String about = about(() -> f.helpAbout_action(null));
                assertEquals("Customers\nXML Editor Application\n", about);
                f.dispose();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
