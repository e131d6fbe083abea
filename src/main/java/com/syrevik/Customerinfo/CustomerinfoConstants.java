/*
 * Holds the customer document's DTD as text: a Customer with three required attributes contains
 * any number of FavoriteDestinations, each with a required Destination_type and any number of
 * empty Destination elements carrying name, city and country.
 */
package com.syrevik.Customerinfo;

public class CustomerinfoConstants {

   public static final String dtdString = "<!ELEMENT Customer (FavoriteDestinations*)>\n<!ATTLIST Customer First_name CDATA #REQUIRED>\n<!ATTLIST Customer Last_name CDATA #REQUIRED>\n<!ATTLIST Customer Zipcode CDATA #REQUIRED>\n<!ELEMENT Destination EMPTY>\n<!ATTLIST Destination Name CDATA #REQUIRED>\n<!ATTLIST Destination City CDATA #REQUIRED>\n<!ATTLIST Destination Country CDATA #REQUIRED>\n<!ELEMENT FavoriteDestinations (Destination*)>\n<!ATTLIST FavoriteDestinations Destination_type CDATA #REQUIRED>\n";
}
