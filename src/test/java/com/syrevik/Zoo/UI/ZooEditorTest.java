package com.syrevik.Zoo.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Zoo.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZooEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        File once = tmp.newFile(), twice = tmp.newFile();
        ZooXml doc = new ZooXml();
        assertTrue(new ZooReader().loadFromFile(sample("zoo.xml").getPath(), doc));
        new ZooWriter().storeToFile(once.getPath(), doc);
        doc = new ZooXml();
        assertTrue(new ZooReader().loadFromFile(once.getPath(), doc));
        new ZooWriter().storeToFile(twice.getPath(), doc);
        String text = read(once);
        assertTrue(text, text.contains("<Zoo Name=\"City Zoo\">") && text.contains("Zip=\"62701\"")
            && text.contains("CommonName=\"Giant panda\"") && text.contains("<Feeding>Bamboo &amp; fruit</Feeding>"));
        assertEquals(text, read(twice));
    }

    @Test
    public void parserMergesTextAndReportsBadFiles() throws Exception {
        ZooXml doc = new ZooXml();
        assertTrue(new ZooReader().loadFromXMLString("<Zoo><Address/><Animal><Feeding>a &amp; b <![CDATA[x<y]]> c<!-- n --> d</Feeding></Animal></Zoo>", doc));
        assertEquals("a & b x<y c d", ((AnimalXml) doc.getAnimals().nextElement()).getFeeding());
        File bad = tmp.newFile("bad.xml");
        java.nio.file.Files.write(bad.toPath(), "<Zoo Name=\"x\"><Address".getBytes());
        assertFalse(new ZooReader().loadFromFile(bad.getPath(), new ZooXml()));
        assertFalse(new ZooReader().loadFromFile(new File(tmp.getRoot(), "none.xml").getPath(), new ZooXml()));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File out = tmp.newFile("out.xml"), again = tmp.newFile();
        SwingUtilities.invokeAndWait(() -> {
            try {
                AppState.itemChanged = false;
                ZooMainFrame f = new ZooMainFrame();
                f.fileNew_action(null);
                select(f.elementTree, ZooXml.class);
                f.editAddElement_action(null);
                f.editCloneElement_action(null);
                assertEquals(2, count(f.elementTree, AnimalXml.class));
                f.editRemoveElement_action(null);
                assertEquals(1, count(f.elementTree, AnimalXml.class));
                List<String> values = editAll(f.elementTree, f.rhsViewPanel);
                f.filepath = out.getPath();
                f.fileSave_action(null);
                assertFalse(AppState.itemChanged);
                String saved = read(out);
                assertEquals(values.toString(), 9, values.size());
                for (String v : values) assertTrue(saved, saved.contains(v));
                ZooXml back = new ZooXml();
                assertTrue(new ZooReader().loadFromFile(out.getPath(), back));
                new ZooWriter().storeToFile(again.getPath(), back);
                assertEquals(saved, read(again));

                select(f.elementTree, AnimalXml.class);
                f.fileClose_action(null);
                assertFalse(f.addButton.isEnabled() || f.cloneButton.isEnabled() || f.removeButton.isEnabled()
                    || f.menuEditAdd.isEnabled() || f.menuEditClone.isEnabled() || f.menuEditRemove.isEnabled());
                assertEquals("Ready", f.statusBar.getText());

                String about = about(() -> f.helpAbout_action(null));
                assertEquals("Zoo\nXML Editor Application\n", about);
                f.dispose();
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
