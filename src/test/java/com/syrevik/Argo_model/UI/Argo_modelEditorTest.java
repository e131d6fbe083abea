package com.syrevik.Argo_model.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Argo_model.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Argo_modelEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        File once = tmp.newFile(), twice = tmp.newFile();
        SalesRegionXml doc = new SalesRegionXml();
        assertTrue(new SalesRegionReader().loadFromFile(sample("argo_model.xml").getPath(), doc));
        new SalesRegionWriter().storeToFile(once.getPath(), doc);
        doc = new SalesRegionXml();
        assertTrue(new SalesRegionReader().loadFromFile(once.getPath(), doc));
        new SalesRegionWriter().storeToFile(twice.getPath(), doc);
        String text = read(once);
        assertTrue(text, text.contains("<SalesRegion RegionName=\"North-East\" Manager=\"J. Smith\">")
            && text.contains("<Notes>Met at trade fair</Notes>") && text.contains("MobilePhone=\"555-0101\"")
            && text.contains("<Description>100 pairs, Q3 delivery</Description>"));
        assertEquals(text, read(twice));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File out = tmp.newFile("out.xml"), again = tmp.newFile();
        SwingUtilities.invokeAndWait(() -> {
            try {
                AppState.itemChanged = false;
                Argo_modelMainFrame f = new Argo_modelMainFrame();
                f.fileNew_action(null);
                select(f.elementTree, ProspectsXml.class);
                f.editAddElement_action(null);
                select(f.elementTree, ContactsXml.class);
                f.editAddElement_action(null);
                select(f.elementTree, OpportunitiesXml.class);
                f.editAddElement_action(null);
                for (Class<?> c : new Class<?>[] { ContactXml.class, OpportunityXml.class, ProspectXml.class }) {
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
                assertEquals(values.toString(), 9, values.size());
                for (String v : values) assertTrue(saved, saved.contains(v));
                SalesRegionXml back = new SalesRegionXml();
                assertTrue(new SalesRegionReader().loadFromFile(out.getPath(), back));
                new SalesRegionWriter().storeToFile(again.getPath(), back);
                assertEquals(saved, read(again));

                select(f.elementTree, ContactXml.class);
                f.fileClose_action(null);
                assertFalse(f.addButton.isEnabled() || f.cloneButton.isEnabled() || f.removeButton.isEnabled()
                    || f.menuEditAdd.isEnabled() || f.menuEditClone.isEnabled() || f.menuEditRemove.isEnabled());
                assertEquals("Ready", f.statusBar.getText());

                String about = about(() -> f.helpAbout_action(null));
                assertEquals("Argo_model\nXML Editor Application\n", about);
                f.dispose();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
