package com.syrevik.Zoo;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  AddressXml class.
 * <P>
 *
 */
public class AddressXml  implements ZooUIHelper
{
  /**
   * Used only by toString; when null, toString falls back to "Address".
   */
  String m_displayString = null;
  Object mUIHelper = null;
  /**
   * Fields start empty, so a fresh object serializes with empty attribute values.
   */
  protected String m_Line1 = "";
  protected String m_Line2 = "";
  protected String m_City = "";
  protected String m_State = "";
  protected String m_Zip = "";

  /**
   *    Constructor.
   */
  public AddressXml()
  {
  }

  /**
   *    Constructor.
   */
  public AddressXml(String displayString)
  {
    m_displayString = displayString;
  }

  /**
   *  Make and return a deep copy of the AddressXml object.
   * @return a AddressXml object
   */
  public AddressXml makeDeepCopy() 
  {

    // String fields are immutable, so copying references gives an independent copy. The UI helper
    // is not copied; the copy starts with none.
    AddressXml the_copy = new AddressXml();

    the_copy.m_displayString = this.m_displayString;

    the_copy.m_Line1 = this.m_Line1;

    the_copy.m_Line2 = this.m_Line2;

    the_copy.m_City = this.m_City;

    the_copy.m_State = this.m_State;

    the_copy.m_Zip = this.m_Zip;


    return the_copy;
  }

  /**
   *    Get UI helper object for AddressXml.
   * @return a Object object
   */
  public Object getUIHelper()
  {
    return mUIHelper;
  }

  /**
   *    Set UI helper object for AddressXml.
   * @param helper a Object object
   */
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }
  /**
   *    Get the Line1 property for AddressXml.
   * @return a String object
   */

  public String getLine1() 
  {
    return m_Line1;
  }



  /**
   *    Set the Line1 property for AddressXml.
   * @param val a String object.
   */
  public void setLine1( String val) 
  {
    m_Line1 = val;
  }


  /**
   *    Get the Line2 property for AddressXml.
   * @return a String object
   */

  public String getLine2() 
  {
    return m_Line2;
  }



  /**
   *    Set the Line2 property for AddressXml.
   * @param val a String object.
   */
  public void setLine2( String val) 
  {
    m_Line2 = val;
  }


  /**
   *    Get the City property for AddressXml.
   * @return a String object
   */

  public String getCity() 
  {
    return m_City;
  }



  /**
   *    Set the City property for AddressXml.
   * @param val a String object.
   */
  public void setCity( String val) 
  {
    m_City = val;
  }


  /**
   *    Get the State property for AddressXml.
   * @return a String object
   */

  public String getState() 
  {
    return m_State;
  }



  /**
   *    Set the State property for AddressXml.
   * @param val a String object.
   */
  public void setState( String val) 
  {
    m_State = val;
  }


  /**
   *    Get the Zip property for AddressXml.
   * @return a String object
   */

  public String getZip() 
  {
    return m_Zip;
  }



  /**
   *    Set the Zip property for AddressXml.
   * @param val a String object.
   */
  public void setZip( String val) 
  {
    m_Zip = val;
  }


  /**
   *    Returns the XML formatted output of this object
   *
   *    @param indent indent level
   *    @return String   the XML formatted output
   */
  public String toXmlString(int indent)
  {
    // Two spaces per indent level; indent 2 gives four spaces, and zero or negative gives none.
    StringBuffer padding;
    int i;
    padding = new StringBuffer();
    for( i=0; i< indent; i++)
    {
      padding.append("  ");
    }


    // Written as a self-closing element because the DTD declares Address EMPTY. Each value goes
    // through CDataFilter.encode before it is placed inside double quotes.
    return (padding.toString() 
          + "<Address"
 
   + " Line1=\"" + com.jalnerex.xml.CDataFilter.encode(m_Line1)  + "\""
 
   + " Line2=\"" + com.jalnerex.xml.CDataFilter.encode(m_Line2)  + "\""
 
   + " City=\"" + com.jalnerex.xml.CDataFilter.encode(m_City)  + "\""
 
   + " State=\"" + com.jalnerex.xml.CDataFilter.encode(m_State)  + "\""
 
   + " Zip=\"" + com.jalnerex.xml.CDataFilter.encode(m_Zip)  + "\""
 
         + "/> \n");
  }




  /**
   *  Return the next Element from the node provided.
   *
   * @param node a Node object
   * @return a Node object
   */
  public Node getNextElement(Node node)
  {
    // Checks node itself first, then its following siblings, skipping text, whitespace and any
    // other non-element nodes; returns null when no element remains.
    while (node != null)
    {
      if (node instanceof Element)
      {
        return node;
      }
      node = node.getNextSibling();
    }
    return null;
  }


  /**
   *  Loads the data elements in this class from the Element provided.
   *
   * @param domElement a Element object
   */
  public boolean loadFromElement(Element domElement)
   {
    // An absent attribute leaves that field's current value unchanged rather than clearing it.
    // Every value read is echoed to standard output. Always returns true.
    NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    // get attributes
  if(attrs.getNamedItem("Line1") != null)
  {
    value = attrs.getNamedItem("Line1").getNodeValue();
    this.setLine1(value);
    System.out.println("    Address.Line1=" + value);
  }
  if(attrs.getNamedItem("Line2") != null)
  {
    value = attrs.getNamedItem("Line2").getNodeValue();
    this.setLine2(value);
    System.out.println("    Address.Line2=" + value);
  }
  if(attrs.getNamedItem("City") != null)
  {
    value = attrs.getNamedItem("City").getNodeValue();
    this.setCity(value);
    System.out.println("    Address.City=" + value);
  }
  if(attrs.getNamedItem("State") != null)
  {
    value = attrs.getNamedItem("State").getNodeValue();
    this.setState(value);
    System.out.println("    Address.State=" + value);
  }
  if(attrs.getNamedItem("Zip") != null)
  {
    value = attrs.getNamedItem("Zip").getNodeValue();
    this.setZip(value);
    System.out.println("    Address.Zip=" + value);
  }

  Element child;

    child = (Element )getNextElement(domElement.getFirstChild());
    return true;
  }

   /**
   *    String representation.
   *
   *    @return String
   */
  public String toString()
  {
    if(m_displayString != null)
      return m_displayString;
    return "Address";
  }


}
