/*
 * Tests the Argo_model reader, writer, deep copy and editor frame on the argo_model.xml sample
 * through EditorTestKit. The round trip stores the loaded sample, reloads and stores it again, and
 * requires both outputs to match. The frame test scripts tree edits, then hands the frame to
 * driveFrame's file and dialog checks.
 */
package com.syrevik.Argo_model.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Argo_model.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Argo_modelEditorTest {
    /**
     * Each test gets a fresh folder, deleted afterwards; once.xml, twice.xml and the frame test's
     * output files are written there.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerAndWriterRoundTrip() throws Exception {
        String text = roundTrip(new SalesRegionReader(), new SalesRegionWriter(), SalesRegionXml.class, sample("argo_model.xml"), tmp.getRoot());
        assertTrue(text, text.contains("<SalesRegion RegionName=\"North-East\" Manager=\"J. Smith\">")
            && text.contains("<Notes>Met at trade fair</Notes>") && text.contains("MobilePhone=\"555-0101\"")
            && text.contains("<Description>100 pairs, Q3 delivery</Description>"));
    }

    @Test
    public void deepCopyHasItsOwnEntries() throws Exception {
        SalesRegionXml doc = new SalesRegionXml();
        assertTrue(new SalesRegionReader().loadFromFile(sample("argo_model.xml").getPath(), doc));
        String before = doc.toXmlString(0);
        ProspectsContainer prospects = new ProspectsContainer();
        // The prospects are wrapped in a new container so the copy is made by
        // ProspectsContainer.makeDeepCopy; the edits below then reach three levels into that copy.
        prospects.addEntry(doc.getprospects());
        ProspectXml prospect = (ProspectXml) ((ProspectsXml) prospects.makeDeepCopy().getEntries().nextElement()).getprospect().nextElement();
        prospect.setCompanyName("x");
        ((ContactXml) prospect.getcontacts().getcontact().nextElement()).setName("x");
        ((OpportunityXml) prospect.getopportunitys().getopportunity().nextElement()).setSummary("x");
        assertEquals(before, doc.toXmlString(0));
    }

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        driveFrame(Argo_modelMainFrame.class, f -> {
            select(f.elementTree, ProspectsXml.class);
            f.editAddElement_action(null);
            select(f.elementTree, ContactsXml.class);
            f.editAddElement_action(null);
            select(f.elementTree, OpportunitiesXml.class);
            f.editAddElement_action(null);
            // Each listed type must have exactly one node by now, since Clone must raise its count
            // to 2 and Remove bring it back to 1.
            cloneAndRemove(f.elementTree, f::editCloneElement_action, f::editRemoveElement_action, ContactXml.class, OpportunityXml.class, ProspectXml.class);
        }, 9, ContactXml.class, "Argo_model", new SalesRegionReader(), new SalesRegionWriter(), tmp.getRoot());
    }
}
