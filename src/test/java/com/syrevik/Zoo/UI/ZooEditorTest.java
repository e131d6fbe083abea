/*
 * Tests the Zoo reader, writer, deep copy and editor frame, and how the reader treats mixed text
 * and bad input. Samples come from zoo.xml through EditorTestKit. writerSavesUtf8 has a second
 * JVM, whose default charset is Latin-1, run main to write a file that this JVM reads back. The
 * frame test selects the Zoo root and runs Add before the Animal clone-and-remove check and
 * driveFrame's file and dialog steps.
 */
package com.syrevik.Zoo.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Zoo.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZooEditorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        String text = roundTrip(new ZooReader(), new ZooWriter(), ZooXml.class, sample("zoo.xml"), tmp.getRoot());
        // The &amp; in the expected Feeding text means the writer escapes an ampersand in element
        // content.
        assertTrue(text, text.contains("<Zoo Name=\"City Zoo\">") && text.contains("Zip=\"62701\"")
            && text.contains("CommonName=\"Giant panda\"") && text.contains("<Feeding>Bamboo &amp; fruit</Feeding>"));
    }

    @Test
    public void deepCopyHasItsOwnAnimals() throws Exception {
        ZooXml doc = new ZooXml();
        assertTrue(new ZooReader().loadFromFile(sample("zoo.xml").getPath(), doc));
        String before = doc.toXmlString(0);
        ((AnimalXml) doc.makeDeepCopy().getAnimals().nextElement()).setCommonName("x");
        assertEquals(before, doc.toXmlString(0));
    }

    /** Saves a non-ASCII value from a JVM whose default charset is Latin-1 (see main), then reads it back. */
    @Test
    public void writerSavesUtf8() throws Exception {
        File out = storeInLatin1(ZooEditorTest.class, tmp.getRoot());
        ZooXml doc = new ZooXml();
        assertTrue(new ZooReader().loadFromFile(out.getPath(), doc));
        assertEquals("Z\u00fcrich \u52d5", doc.getName());
    }

    public static void main(String[] args) {
        ZooXml doc = new ZooXml();
        doc.setName("Z\u00fcrich \u52d5");
        new ZooWriter().storeToFile(args[0], doc);
    }

    @Test
    public void parserMergesTextAndReportsBadFiles() throws Exception {
        ZooXml doc = new ZooXml();
        // Feeding mixes text, an entity, a CDATA section and a comment: a &amp; b gives a & b, the
        // CDATA adds x<y unescaped, the comment is dropped, and the pieces join as a & b x<y c d.
        assertTrue(new ZooReader().loadFromXMLString("<Zoo><Address/><Animal><Feeding>a &amp; b <![CDATA[x<y]]> c<!-- n --> d</Feeding></Animal></Zoo>", doc));
        assertEquals("a & b x<y c d", ((AnimalXml) doc.getAnimals().nextElement()).getFeeding());
        File bad = tmp.newFile("bad.xml");
        // The file ends inside an unclosed Address tag, so parsing fails; loadFromFile reports
        // this, and a missing file, by returning false rather than throwing.
        java.nio.file.Files.write(bad.toPath(), "<Zoo Name=\"x\"><Address".getBytes());
        assertFalse(new ZooReader().loadFromFile(bad.getPath(), new ZooXml()));
        assertFalse(new ZooReader().loadFromFile(new File(tmp.getRoot(), "none.xml").getPath(), new ZooXml()));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        driveFrame(ZooMainFrame.class, f -> {
            select(f.elementTree, ZooXml.class);
            f.editAddElement_action(null);
            cloneAndRemove(f.elementTree, f::editCloneElement_action, f::editRemoveElement_action, AnimalXml.class);
        }, 9, AnimalXml.class, "Zoo", new ZooReader(), new ZooWriter(), tmp.getRoot());
    }
}
