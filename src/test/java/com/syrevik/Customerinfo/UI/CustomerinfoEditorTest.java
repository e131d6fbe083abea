package com.syrevik.Customerinfo.UI;

import static com.syrevik.EditorTestKit.*;
import static org.junit.Assert.*;

import com.syrevik.Customerinfo.*;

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

    @Test(timeout = 30000)
    public void frameActions() throws Exception {
        driveFrame(CustomerinfoMainFrame.class, f -> {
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
        }, 7, DestinationXml.class, "Customerinfo", new CustomerReader(), new CustomerWriter(), tmp.getRoot());
    }
}
