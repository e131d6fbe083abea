/*
 * Writes a RegionXml to a file as a whole XML document: a declaration, an internal DTD for the
 * Region, Customers, Customer, Orders, Contacts, Proposals and Address elements, then the region's
 * toXmlString output at indent 0. storeToFile returns nothing; a failed write is recorded in
 * error_text and printed, so callers check getErrorText afterward.
 */
package com.syrevik.Customers;

import com.jalnerex.utils.Traceback;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RegionWriter {
    /**
     * Holds the text of the last IOException; it starts empty and a later successful write does
     * not clear it.
     */
    private String error_text = new String("");

    public RegionWriter() {
    }

    public void storeToFile(String filename, RegionXml obj) {
        // FileWriter replaces any existing file of that name; it writes UTF-8.
        try (FileWriter fout = new FileWriter(filename, StandardCharsets.UTF_8)) {
            
            // The file is already opened and emptied at this point, so if building the text
            // throws, an empty file is left and the exception, not being an IOException, leaves
            // the method. Every attribute the DTD declares is #REQUIRED, matching the attributes
            // the loadFromElement methods read by name.
            String xml_string = new StringBuilder().append("<?xml version=\"1.0\"?><!DOCTYPE Region [\n")
                    .append("<!ELEMENT Region (Customers*)>\n")
                    .append("<!ATTLIST Region Name CDATA #REQUIRED>\n")
                    .append("<!ELEMENT Customer (Orders, Contacts, Proposals)>\n")
                    .append("<!ATTLIST Customer Name CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Customer MainContact CDATA #REQUIRED>\n")
                    .append("<!ELEMENT Order (OrderItems*)>\n")
                    .append("<!ATTLIST Order OrderNumber CDATA #REQUIRED>\n")
                    .append("<!ELEMENT OrderItem EMPTY>\n")
                    .append("<!ATTLIST OrderItem ItemName CDATA #REQUIRED>\n")
                    .append("<!ATTLIST OrderItem Description CDATA #REQUIRED>\n")
                    .append("<!ELEMENT Orders (Order*)>\n")
                    .append("<!ELEMENT OrderItems (OrderItem*)>\n")
                    .append("<!ELEMENT Contacts (Contact*)>\n")
                    .append("<!ELEMENT Contact (Address)>\n")
                    .append("<!ATTLIST Contact Name CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Contact Phone CDATA #REQUIRED>\n")
                    .append("<!ELEMENT Customers (Customer*)>\n")
                    .append("<!ATTLIST Customers CustomerCategory CDATA #REQUIRED>\n")
                    .append("<!ELEMENT Proposal EMPTY>\n")
                    .append("<!ATTLIST Proposal Status CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Proposal Description CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Proposal Delivered CDATA #REQUIRED>\n")
                    .append("<!ELEMENT Proposals (Proposal*)>\n")
                    .append("<!ELEMENT Address EMPTY>\n")
                    .append("<!ATTLIST Address Line1 CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Address City CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Address State CDATA #REQUIRED>\n")
                    .append("<!ATTLIST Address Zip CDATA #REQUIRED>\n")
                    .append("]>\n\n")
                    .append(obj.toXmlString(0)).toString();
            
            // The declaration names no encoding, so XML readers assume UTF-8, which matches the
            // writer's charset.
            fout.write(xml_string);
            fout.flush();
            fout.close();
        } catch (IOException e) {
            // The exception is printed and the method returns normally; getErrorText then returns
            // the error.
            error_text = e.toString();
            System.out.println("Error writing file: " + e.getMessage() + "\n" + Traceback.makeStackTrace(e));
        }
    }

    /**
     * Returns "" until a write fails.
     */
    public String getErrorText() {
        return error_text;
    }
}
