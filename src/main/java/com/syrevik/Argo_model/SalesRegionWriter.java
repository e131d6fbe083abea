/*
 * Writes a SalesRegionXml tree to a UTF-8 file as a single XML text. The text is an internal DTD
 * declaring each element the model uses, followed by the tree serialized from indent 0.
 */
package com.syrevik.Argo_model;

import java.io.IOException;

public class SalesRegionWriter
{
	
  private String error_text = new String("");
  public SalesRegionWriter()
  {
  }
  
  public void storeToFile(String filename, SalesRegionXml obj) {
    try (java.io.FileWriter fout = new java.io.FileWriter(filename, java.nio.charset.StandardCharsets.UTF_8)) {
		// The DTD's Prospect content order (Notes, Contacts, Opportunities) matches the positional
		// read in ProspectXml.loadFromElement. The file is already open and emptied when this text
		// is built, so an exception from toXmlString leaves it empty.
		String xml_string = new String("<?xml version=\"1.0\"?><!DOCTYPE SalesRegion [\n" +
	"<!ELEMENT SalesRegion (Prospects)>\n" +
	"<!ATTLIST SalesRegion RegionName CDATA #REQUIRED>\n" +
	"<!ATTLIST SalesRegion Manager CDATA #REQUIRED>\n" +
	"<!ELEMENT Prospect (Notes, Contacts, Opportunities)>\n" +
	"<!ATTLIST Prospect CompanyName CDATA #REQUIRED>\n" +
	"<!ELEMENT Contact EMPTY>\n" +
	"<!ATTLIST Contact Name CDATA #REQUIRED>\n" +
	"<!ATTLIST Contact BusPhone CDATA #REQUIRED>\n" +
	"<!ATTLIST Contact MobilePhone CDATA #REQUIRED>\n" +
	"<!ELEMENT Opportunity (Description)>\n" +
	"<!ATTLIST Opportunity Summary CDATA #REQUIRED>\n" +
	"<!ELEMENT Prospects (Prospect*)>\n" +
	"<!ELEMENT Contacts (Contact*)>\n" +
	"<!ELEMENT Opportunities (Opportunity*)>\n" +
	"<!ELEMENT Notes (#PCDATA)>\n" +
	"<!ELEMENT Description (#PCDATA)>\n" +
	"]>\n\n") + obj.toXmlString(0);
      fout.write(xml_string);
    
      fout.flush();
      fout.close();
    
    } catch (IOException e) {
      // Only IOException is caught. It is printed and kept for getErrorText.
      error_text = e.toString();
      System.out.println("Error writing file: " + e.getMessage() + "\n" + com.jalnerex.utils.Traceback.makeStackTrace(e));
      }
  }

  
  /**
   * Holds the text of the last IOException. A later successful store does not clear it.
   */
  public String getErrorText() {
    return error_text;
  }
}
