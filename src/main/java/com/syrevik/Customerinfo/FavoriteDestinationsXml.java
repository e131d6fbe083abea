/*
 * Holds a destination-type string plus a container of destination entries, and converts them to
 * and from XML. toXmlString writes the type as an attribute and nests the container's own XML one
 * level deeper. loadFromElement reads the attribute and passes the first child element to the
 * container to load. makeDeepCopy copies the strings and asks the container for its own deep copy.
 */
package com.syrevik.Customerinfo;

import com.jalnerex.xml.CDataFilter;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FavoriteDestinationsXml  implements CustomerinfoUIHelper {

  /**
   * When non-null, toString returns this instead of the fixed label.
   */
  String m_displayString = null;

  Object mUIHelper = null;

  protected String m_Destination_type = "";

  DestinationContainer m_destinations = new DestinationContainer();

  public FavoriteDestinationsXml () {

  }

  public FavoriteDestinationsXml (String displayString) {
    m_displayString = displayString;
  }

  /**
   * mUIHelper is not copied, so the copy starts with a null helper. Strings are shared because
   * they are immutable.
   */
  public FavoriteDestinationsXml makeDeepCopy() {

    FavoriteDestinationsXml the_copy = new FavoriteDestinationsXml ();
    the_copy.m_displayString = m_displayString;

    the_copy.m_Destination_type = m_Destination_type;

    the_copy.m_destinations = m_destinations.makeDeepCopy();

    return the_copy;
  }
  public Object getUIHelper() {
    return mUIHelper;
  }

  public void setUIHelper(Object helper) {
    mUIHelper = helper;
  }

  public String getDestination_type() {
    return m_Destination_type;
  }

  public void setDestination_type(String val) {
    m_Destination_type = val;
  }

  public void addTodestinations(DestinationXml obj)
  {
    m_destinations.addEntry(obj);
  }
  public void removeFromdestinations(DestinationXml obj)
  {
    m_destinations.removeEntry(obj);
  }
  public Enumeration getdestinations()
  {
    return m_destinations.getEntries();
  }

  public DestinationContainer getdestinationsCollection() {
    return m_destinations;
  }

  /**
   * Each indent level is two spaces, so indent 1 gives two leading spaces on both tags while the
   * entries are written at indent 2.
   */
  public String toXmlString(int indent) {
    StringBuffer indent_buf = new StringBuffer();
    for (int i=0; i<indent; i++) indent_buf.append("  ");
    StringBuffer sb = new StringBuffer();

    sb.append(indent_buf.toString())
      .append("<FavoriteDestinations");

    sb.append(" Destination_type=\"" + CDataFilter.encode(m_Destination_type) + "\"");
    sb.append(">\n");
    sb.append(m_destinations.toXmlString(indent+1));

    sb.append(indent_buf.toString());
    sb.append("</FavoriteDestinations>")
      .append("\n");
    return sb.toString();
  }


  /**
   * Checks the given node itself first, then its following siblings, skipping text and other
   * non-element nodes. Returns null if none remains.
   */
  public Node getNextElement(Node node) {
    while (node != null) {
      if (node instanceof Element) {
        return node;
      }
      node = node.getNextSibling();
    }
    return null;
  }


  /**
   * A missing attribute leaves the current type unchanged. Only the first child element reaches
   * the container, and the method returns true in every case.
   */
  public boolean loadFromElement(Element domElement)
  {

    NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    if (attrs.getNamedItem("Destination_type") != null) {
      value = attrs.getNamedItem("Destination_type").getNodeValue();
      setDestination_type (value);
      System.out.println ("    FavoriteDestinations.Destination_type=" + value);
    }

    Node cn = getNextElement(domElement.getFirstChild());
    if (cn == null) return true;
    m_destinations.loadFromElement((Element)cn);

    return true;
  }
  public String toString() {
    if (m_displayString != null) {
       return m_displayString;
    }
    return "FavoriteDestinations";
  }

}
