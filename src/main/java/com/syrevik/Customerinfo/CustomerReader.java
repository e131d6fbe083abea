/*
 * Reads a customer document from a file or an XML string into a CustomerXml. Each entry point
 * first parses through inherited GenericXMLObj methods, then loadObject takes the root element
 * from the inherited parser and hands it to the customer's loadFromElement. Any failure shows only
 * as a false return; exceptions are printed with a stack trace and not rethrown.
 */
package com.syrevik.Customerinfo;

import com.jalnerex.utils.Traceback;
import com.jalnerex.xml.GenericXMLObj;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CustomerReader extends GenericXMLObj {

   public boolean loadFromFile( String filename, CustomerXml objToLoad ) {

      try {
         //----------------------------------------
         // parse the file

         boolean ok = true;
         // A failed parse returns false before loadObject runs, so objToLoad is left untouched.
         ok = parseFromFile( filename );
         if ( !ok ) {
            return false;
         }

         //----------------------------------------
         // load the object

         ok = loadObject( objToLoad );
         if ( ok )
            return true;
         else
            return false;
      }
      catch ( Exception e ) {
         System.out.println( "Error Text: " + e.toString() + "\n" + Traceback.makeStackTrace( e ) );
         return false;
      }
   }

   public boolean loadFromXMLString( String xml_string, CustomerXml objToLoad ) {

      try {
         //----------------------------------------
         // parse the string

         boolean ok = true;
         // Same order as loading from a file: parse, then load only when parsing succeeded.
         ok = parseFromXMLString( xml_string );
         if ( !ok ) {
            return false;
         }

         //----------------------------------------
         // load the object

         ok = loadObject( objToLoad );
         if ( ok )
            return true;
         else
            return false;
      }
      catch ( Exception e ) {
         System.out.println( "Error Text: " + e.toString() + "\n" + Traceback.makeStackTrace( e ) );
         return false;
      }
   }

   public boolean loadObject( CustomerXml objToLoad ) {
      // Uses the document from the latest parse, so this is meaningful only after a parse call has
      // succeeded.
      Document doc = parser.getDocument();
      Element ele = doc.getDocumentElement();
      // A document without a root element yields false.
      if ( ele != null )
         return load( objToLoad, ele );
      else
         return false;
   }

   public boolean load( CustomerXml objToLoad, Element ele ) {
      // Returns whatever the customer's loader returns; the shown CustomerXml loader returns true
      // once it has read the element.
      return objToLoad.loadFromElement( ele );
   }
}
