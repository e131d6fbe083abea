package com.syrevik.Customerinfo.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Customerinfo.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomerinfoEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        File once = tmp.newFile(), twice = tmp.newFile();
        CustomerXml doc = new CustomerXml();
        assertTrue(new CustomerReader().loadFromFile(sample("customerinfo.xml").getPath(), doc));
        new CustomerWriter().storeToFile(once.getPath(), doc);
        doc = new CustomerXml();
        assertTrue(new CustomerReader().loadFromFile(once.getPath(), doc));
        new CustomerWriter().storeToFile(twice.getPath(), doc);
        String text = read(once);
        assertTrue(text, text.contains("<Customer First_name=\"Ada\" Last_name=\"Lovelace\" Zipcode=\"10001\">")
            && text.contains("Destination_type=\"Mountains\"") && text.contains("City=\"Zermatt\" Country=\"Switzerland\""));
        assertEquals(text, read(twice));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File out = tmp.newFile("out.xml"), again = tmp.newFile();
        SwingUtilities.invokeAndWait(() -> {
            try {
                AppState.itemChanged = false;
                CustomerinfoMainFrame f = new CustomerinfoMainFrame();
                f.fileNew_action(null);
                select(f.elementTree, CustomerXml.class);
                f.editAddElement_action(null);
                f.editAddElement_action(null);
                for (Class<?> c : new Class<?>[] { DestinationXml.class, FavoriteDestinationsXml.class }) {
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
                assertEquals(values.toString(), 7, values.size());
                for (String v : values) assertTrue(saved, saved.contains(v));
                CustomerXml back = new CustomerXml();
                assertTrue(new CustomerReader().loadFromFile(out.getPath(), back));
                new CustomerWriter().storeToFile(again.getPath(), back);
                assertEquals(saved, read(again));

                select(f.elementTree, DestinationXml.class);
                f.fileClose_action(null);
                assertFalse(f.addButton.isEnabled() || f.cloneButton.isEnabled() || f.removeButton.isEnabled()
                    || f.menuEditAdd.isEnabled() || f.menuEditClone.isEnabled() || f.menuEditRemove.isEnabled());
                assertEquals("Ready", f.statusBar.getText());

                String about = about(() -> f.helpAbout_action(null));
                assertEquals("Customerinfo\nXML Editor Application\n", about);
                f.dispose();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
