/*
 * Model of one customer: three string attributes plus a container of favorite destination groups.
 * It writes itself as a Customer element with encoded attribute values and the container's output
 * nested one level deeper. Loading reads whichever attributes are present, then passes the first
 * child element to the container. A display string, when set, replaces the default label from
 * toString, and a UI helper object can be attached and read back.
 */
package com.syrevik.Customerinfo;

import com.jalnerex.xml.CDataFilter;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CustomerXml implements CustomerinfoUIHelper {

   public CustomerXml() {
   }

   /**
    * Display text that toString returns in place of "Customer".
    */
   public CustomerXml( String displayString ) {
      m_displayString = displayString;
   }

   /**
    * The copy gets its own container, holding a copy of each entry. The UI helper is not
    * copied.
    */
   public CustomerXml makeDeepCopy() {
      CustomerXml the_copy = new CustomerXml();
      // Strings are shared, not duplicated, which is enough because Java strings are immutable.
      the_copy.m_displayString = m_displayString;
      the_copy.m_First_name = m_First_name;
      the_copy.m_Last_name = m_Last_name;
      the_copy.m_Zipcode = m_Zipcode;
      the_copy.m_favoriteDestinationss = m_favoriteDestinationss.makeDeepCopy();
      return the_copy;
   }

   // CUSTOM UI HELPER CODE
   String m_displayString;
   /**
    * Holds whatever helper the UI attaches; null until setUIHelper is called.
    */
   Object mUIHelper = null;

   public Object getUIHelper() {
      return mUIHelper;
   }

   public void setUIHelper( Object helper ) {
      mUIHelper = helper;
   }

   /**
    * Fields start empty, so an attribute absent on load is written back as an empty attribute.
    */
   protected String m_First_name = "";
   protected String m_Last_name = "";
   protected String m_Zipcode = "";

   // accessors
   public String getFirst_name() {
      return m_First_name;
   }

   public void setFirst_name( String val ) {
      m_First_name = val;
   }

   public String getLast_name() {
      return m_Last_name;
   }

   public void setLast_name( String val ) {
      m_Last_name = val;
   }

   public String getZipcode() {
      return m_Zipcode;
   }

   public void setZipcode( String val ) {
      m_Zipcode = val;
   }

   ////////////////////////////////////////////////////////////////////////////
   // favoriteDestinations container and accessors
   FavoriteDestinationsContainer m_favoriteDestinationss = new FavoriteDestinationsContainer();

   public void addTofavoriteDestinationss( FavoriteDestinationsXml obj ) {
      m_favoriteDestinationss.addEntry( obj );
   }

   /**
    * Vector.removeElement drops only the first entry equal to obj; an absent obj leaves the list
    * unchanged.
    */
   public void removeFromfavoriteDestinationss( FavoriteDestinationsXml obj ) {
      m_favoriteDestinationss.removeEntry( obj );
   }

   public Enumeration getfavoriteDestinationss() {
      // The enumeration runs over the container's live list of FavoriteDestinationsXml entries.
      return m_favoriteDestinationss.getEntries();
   }

   public FavoriteDestinationsContainer getfavoriteDestinationssCollection() {
      // Returns the container itself, not a copy, so changes made through it affect this customer.
      return m_favoriteDestinationss;
   }

   // XML Output
   public String toXmlString( int indent ) {
      // Two spaces per level; indent 2 gives four spaces before the tag.
      StringBuffer padding = new StringBuffer();
      for ( int i = 0; i < indent; i++ ) {
         padding.append( "  " );
      }

      // Example: at indent 0 with first name A and the other fields empty, the output is <Customer
      // First_name="A" Last_name="" Zipcode="">, a newline, the container's text at indent 1, then
      // </Customer> and a newline. Each value is passed through CDataFilter.encode.
      return padding.toString() + "<Customer" + " First_name=\"" + CDataFilter.encode( m_First_name ) + "\"" + " Last_name=\"" + CDataFilter.encode( m_Last_name ) + "\"" + " Zipcode=\"" + CDataFilter.encode( m_Zipcode ) + "\"" + ">\n" + m_favoriteDestinationss.toXmlString( indent + 1 ) + padding.toString() + "</Customer>" + "\n";
   }

   // XML input
   public Node getNextElement( Node node ) {
      // The starting node is checked first; text, comments and other non-element siblings are
      // skipped, and null is returned when the siblings run out.
      for ( ; node != null; node = node.getNextSibling() ) {
         if ( node instanceof Element ) {
            return node;
         }
      }
      return null;
   }

   public boolean loadFromElement( Element domElement ) {
      NamedNodeMap attrs = domElement.getAttributes();
      String value = "";

      // First_name
      if ( attrs.getNamedItem( "First_name" ) != null ) {
         value = attrs.getNamedItem( "First_name" ).getNodeValue();
         setFirst_name( value );
         System.out.println( "    Customer.First_name=" + value );
      }

      // Last_name
      if ( attrs.getNamedItem( "Last_name" ) != null ) {
         value = attrs.getNamedItem( "Last_name" ).getNodeValue();
         setLast_name( value );
         System.out.println( "    Customer.Last_name=" + value );
      }

      // Zipcode
      if ( attrs.getNamedItem( "Zipcode" ) != null ) {
         value = attrs.getNamedItem( "Zipcode" ).getNodeValue();
         setZipcode( value );
         System.out.println( "    Customer.Zipcode=" + value );
      }

      // favoriteDestinationss container
      Element node = (Element) getNextElement( domElement.getFirstChild() );
      // A customer with no child elements still loads successfully, leaving the container
      // unchanged.
      if ( node == null ) {
         // nothing to do
         return true;
      }
      else
         m_favoriteDestinationss.loadFromElement( node );
      // True is returned whatever the container's load reports.
      return true;
   }

   public String toString() {
      // Uses the display string when set, otherwise the fixed label "Customer".
      if ( m_displayString != null )
         return m_displayString;
      else
         return "Customer";
   }
}
