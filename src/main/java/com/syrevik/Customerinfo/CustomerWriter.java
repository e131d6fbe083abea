/*
 * Writes a CustomerXml to a file as a standalone XML document. The header declares the customer
 * DTD inline, with the same declarations as CustomerinfoConstants, and the body is the customer's
 * own XML text. I/O errors are caught, printed and kept so callers can read them through
 * getErrorText.
 */
package com.syrevik.Customerinfo;

import com.jalnerex.utils.Traceback;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CustomerWriter {

   public CustomerWriter() {
   }

   /**
    * Overwrites the file with an XML declaration, an inline DTD and the customer at indent 0.
    * The file is written in UTF-8. Errors are printed and kept for getErrorText.
    */
   public void storeToFile( String filename, CustomerXml obj ) {
      // try-with-resources closes the writer even when writing throws.
      try ( FileWriter fout = new FileWriter( filename, StandardCharsets.UTF_8 ) ) {
         String xml_string = "";
         xml_string += "<?xml version=\"1.0\"?><!DOCTYPE Customer" + " [\n<!ELEMENT Customer (FavoriteDestinations*)>\n<!ATTLIST Customer First_name CDATA #REQUIRED>\n<!ATTLIST Customer Last_name CDATA #REQUIRED>\n<!ATTLIST Customer Zipcode CDATA #REQUIRED>\n<!ELEMENT Destination EMPTY>\n<!ATTLIST Destination Name CDATA #REQUIRED>\n<!ATTLIST Destination City CDATA #REQUIRED>\n<!ATTLIST Destination Country CDATA #REQUIRED>\n<!ELEMENT FavoriteDestinations (Destination*)>\n<!ATTLIST FavoriteDestinations Destination_type CDATA #REQUIRED>\n]>\n";
         // Indent 0 puts the root element flush left; nested elements are indented by the model
         // classes.
         xml_string += "\n" + obj.toXmlString( 0 );
         fout.write( xml_string );
         fout.flush();
         fout.close();
      }
      catch ( IOException e ) {
         // Set only on failure; a later successful write leaves an earlier message in place.
         error_text = e.toString();
         System.out.println( "Error writing file: " + e.getMessage() + "\n" + Traceback.makeStackTrace( e ) );
      }
   }

   /**
    * Empty until a write fails.
    */
   private String error_text = new String( "" );

   // accessors
   public String getErrorText() {
      return error_text;
   }
}
