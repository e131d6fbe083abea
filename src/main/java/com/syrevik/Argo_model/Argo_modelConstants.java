/*
 * Holds a DTD, as one constant string, for a SalesRegion document made of prospects, each carrying
 * notes, contacts and opportunities with a description.
 */
package com.syrevik.Argo_model;

/**
 * Constants setting for Argo_modelXml
 */
public class Argo_modelConstants {
  /**
   * Each declaration ends with a newline; Prospects, Contacts and Opportunities may be empty
   * because they use *, while every declared attribute is #REQUIRED.
   */
  public static final String dtdString =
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
  "<!ELEMENT Description (#PCDATA)>\n";

}
