/*
 * Holds the inline DTD that ZooWriter embeds in each written file's DOCTYPE.
 */
package com.syrevik.Zoo;

public class ZooConstants
{
  /**
   * Zoo holds Address first, then any number of Animal elements, the order in which ZooXml writes
   * and reads them.
   */
  public static final String dtdString =
  "<!ELEMENT Zoo (Address, Animal*)>\n"
+ "<!ATTLIST Zoo Name CDATA #REQUIRED>\n"
+ "<!ELEMENT Animal (Feeding)>\n"
+ "<!ATTLIST Animal Species CDATA #REQUIRED>\n"
+ "<!ATTLIST Animal CommonName CDATA #REQUIRED>\n"
+ "<!ELEMENT Address EMPTY>\n"
+ "<!ATTLIST Address Line1 CDATA #REQUIRED>\n"
+ "<!ATTLIST Address Line2 CDATA #REQUIRED>\n"
+ "<!ATTLIST Address City CDATA #REQUIRED>\n"
+ "<!ATTLIST Address State CDATA #REQUIRED>\n"
+ "<!ATTLIST Address Zip CDATA #REQUIRED>\n"
+ "<!ELEMENT Feeding (#PCDATA)>\n";

}
