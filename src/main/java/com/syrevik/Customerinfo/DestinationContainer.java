/*
 * Ordered list of DestinationXml entries with add, remove, deep copy, XML output and DOM loading.
 * Output concatenates each entry's XML at the same indent. Loading walks an element and its
 * following sibling elements, creating one entry for each.
 */
package com.syrevik.Customerinfo;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DestinationContainer implements CustomerinfoUIHelper {

   public DestinationContainer() {
   }

   // CUSTOM UI HELPER CODE
   Object mUIHelper = null;

   public Object getUIHelper() {
      return mUIHelper;
   }

   public void setUIHelper( Object helper ) {
      mUIHelper = helper;
   }

   /**
    * Raw Vector of DestinationXml; code reading getEntries casts each element back.
    */
   Vector objects = new Vector();

   public void addEntry( DestinationXml obj ) {
      objects.addElement( obj );
   }

   public void removeEntry( DestinationXml obj ) {
      // Compares with equals, which DestinationXml does not override, so only that same instance
      // is removed, and only its first occurrence.
      objects.removeElement( obj );
   }

   public Enumeration getEntries() {
      // The enumeration is backed by the live list.
      return objects.elements();
   }

   // copies the list and each of its entries
   public DestinationContainer makeDeepCopy() {
      DestinationContainer the_copy = new DestinationContainer();
      Enumeration entries = getEntries();
      while ( entries.hasMoreElements() ) {
         DestinationXml entry = (DestinationXml) entries.nextElement();
         // Each entry is copied as well, so editing the copy's entries never touches this
         // container's entries.
         the_copy.addEntry( entry.makeDeepCopy() );
      }
      return the_copy;
   }

   public String toXmlString( int indent ) {
      // XML Output

      StringBuffer itemsXmlText = new StringBuffer();
      Enumeration entries = getEntries();
      while ( entries.hasMoreElements() ) {
         DestinationXml entry = (DestinationXml) entries.nextElement();
         // No wrapping element: entries are emitted back to back, and an empty container yields an
         // empty string.
         itemsXmlText.append( entry.toXmlString( indent ) );
      }
      return itemsXmlText.toString();
   }

   // XML input
   public Node getNextElement( Node node ) {
      for ( ; node != null; node = node.getNextSibling() ) {
         if ( node instanceof Element ) {
            return node;
         }
      }
      return null;
   }

   public boolean loadFromElement( Element domElement ) {
      // domElement is itself the first entry, and the walk then moves through its later siblings;
      // a null start adds nothing.
      Element node = domElement;
      while ( node != null ) {
         DestinationXml new_item = new DestinationXml();
         // The load result is ignored, and every element met becomes an entry whatever its tag.
         // Example: three Destination siblings separated by whitespace give three entries, with
         // the text nodes skipped.
         new_item.loadFromElement( node );
         addEntry( new_item );
         // The cast holds because getNextElement returns only elements or null.
         node = (Element) getNextElement( node.getNextSibling() );
      }
      return true;
   }
}
