/*
 * Model of one destination with name, city and country strings. It writes itself as a self-closing
 * Destination element with encoded attribute values and reads those attributes back from a DOM
 * element, keeping the current value of any that are missing. A display string, when set, is what
 * toString returns, and a UI helper object can be attached.
 */
package com.syrevik.Customerinfo;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DestinationXml implements CustomerinfoUIHelper {

   public DestinationXml() {
   }

   public DestinationXml( String displayString ) {
      m_displayString = displayString;
   }

   /**
    * Copies the display string and attributes; the attached UI helper is not carried over, so the
    * copy starts without one.
    */
   public DestinationXml makeDeepCopy() {
      DestinationXml the_copy = new DestinationXml();
      the_copy.m_displayString = m_displayString;
      the_copy.m_Name = m_Name;
      the_copy.m_City = m_City;
      the_copy.m_Country = m_Country;
      return the_copy;
   }

   // CUSTOM UI HELPER CODE
   String m_displayString;
   /**
    * Null until setUIHelper is called.
    */
   Object mUIHelper = null;

   public Object getUIHelper() {
      return mUIHelper;
   }

   public void setUIHelper( Object helper ) {
      mUIHelper = helper;
   }

   /**
    * Fields start empty, so an unloaded destination writes empty attributes.
    */
   protected String m_Name = "";
   protected String m_City = "";
   protected String m_Country = "";

   // accessors
   public String getName() {
      return m_Name;
   }

   public void setName( String val ) {
      m_Name = val;
   }

   public String getCity() {
      return m_City;
   }

   public void setCity( String val ) {
      m_City = val;
   }

   public String getCountry() {
      return m_Country;
   }

   public void setCountry( String val ) {
      m_Country = val;
   }

   // XML Output
   public String toXmlString( int indent ) {
      // Two spaces of padding per indent level.
      StringBuffer padding = new StringBuffer();
      for ( int i = 0; i < indent; i++ ) {
         padding.append( "  " );
      }

      // Example: at indent 1 with name X and the other fields empty, the output is two spaces,
      // <Destination Name="X" City="" Country=""/>, a space and a newline; each value is passed
      // through CDataFilter.encode.
      return padding.toString() + "<Destination" + " Name=\"" + CDataFilter.encode( m_Name ) + "\"" + " City=\"" + CDataFilter.encode( m_City ) + "\"" + " Country=\"" + CDataFilter.encode( m_Country ) + "\"" + "/> \n";
   }

   // XML input
   public Node getNextElement( Node node ) {
      // Returns the first element at or after node among its siblings, or null if there is none.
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

      // Name
      if ( attrs.getNamedItem( "Name" ) != null ) {
         value = attrs.getNamedItem( "Name" ).getNodeValue();
         setName( value );
         System.out.println( "    Destination.Name=" + value );
      }

      // City
      if ( attrs.getNamedItem( "City" ) != null ) {
         value = attrs.getNamedItem( "City" ).getNodeValue();
         setCity( value );
         System.out.println( "    Destination.City=" + value );
      }

      // Country
      if ( attrs.getNamedItem( "Country" ) != null ) {
         value = attrs.getNamedItem( "Country" ).getNodeValue();
         setCountry( value );
         System.out.println( "    Destination.Country=" + value );
      }

      Element node = (Element) getNextElement( domElement.getFirstChild() );
      // Returns true whichever attributes were present.
      return true;
   }

   public String toString() {
      // Uses the display string when set, otherwise the fixed label "Destination".
      if ( m_displayString != null )
         return m_displayString;
      else
         return "Destination";
   }
}
