package com.syrevik.Zoo;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  AnimalXml class.
 * <P>
 *
 */
public class AnimalXml  implements ZooUIHelper
{
  String m_displayString = null;
  Object mUIHelper = null;
  /**
   * Fields start empty, so a fresh object serializes with empty values.
   */
  protected String m_Species = "";
  protected String m_CommonName = "";
  protected String m_Feeding = "";

  /**
   *    Constructor.
   */
  public AnimalXml()
  {
  }

  /**
   *    Constructor.
   */
  public AnimalXml(String displayString)
  {
    m_displayString = displayString;
  }

  /**
   *  Make and return a deep copy of the AnimalXml object.
   * @return a AnimalXml object
   */
  public AnimalXml makeDeepCopy() 
  {

    // Strings are immutable, so copying references is enough; the UI helper is not copied.
    AnimalXml the_copy = new AnimalXml();

    the_copy.m_displayString = this.m_displayString;

    the_copy.m_Species = this.m_Species;

    the_copy.m_CommonName = this.m_CommonName;

    the_copy.m_Feeding = this.m_Feeding;


    return the_copy;
  }

  /**
   *    Get UI helper object for AnimalXml.
   * @return a Object object
   */
  public Object getUIHelper()
  {
    return mUIHelper;
  }

  /**
   *    Set UI helper object for AnimalXml.
   * @param helper a Object object
   */
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }
  /**
   *    Get the Species property for AnimalXml.
   * @return a String object
   */

  public String getSpecies() 
  {
    return m_Species;
  }



  /**
   *    Set the Species property for AnimalXml.
   * @param val a String object.
   */
  public void setSpecies( String val) 
  {
    m_Species = val;
  }


  /**
   *    Get the CommonName property for AnimalXml.
   * @return a String object
   */

  public String getCommonName() 
  {
    return m_CommonName;
  }



  /**
   *    Set the CommonName property for AnimalXml.
   * @param val a String object.
   */
  public void setCommonName( String val) 
  {
    m_CommonName = val;
  }


  /**
   *    Get the Feeding property for AnimalXml.
   * @return a String object
   */

  public String getFeeding() 
  {
    return m_Feeding;
  }



  /**
   *    Set the Feeding property for AnimalXml.
   * @param val a String object.
   */
  public void setFeeding( String val) 
  {
    m_Feeding = val;
  }


  /**
   *    Returns the XML formatted output of this object
   *
   *    @param indent indent level
   *    @return String   the XML formatted output
   */
  public String toXmlString(int indent)
  {
    // Two spaces per indent level; indent 1 gives two spaces.
    StringBuffer padding;
    int i;
    padding = new StringBuffer();
    for( i=0; i< indent; i++)
    {
      padding.append("  ");
    }


    // Species and CommonName are attributes. Feeding is a child element written with no leading
    // padding, while the closing tag is padded. Indent 1 gives "  <Animal
    // ...>\n<Feeding>...</Feeding>\n  </Animal>\n".
    return (padding.toString() 
          + "<Animal"
 
   + " Species=\"" + com.jalnerex.xml.CDataFilter.encode(m_Species)  + "\""
 
   + " CommonName=\"" + com.jalnerex.xml.CDataFilter.encode(m_CommonName)  + "\""
 
         + ">\n"

         + "<" + "Feeding" + ">" + com.jalnerex.xml.CDataFilter.encode(m_Feeding)  + "</" + "Feeding" + ">\n"
         + padding.toString()

         + "</Animal>" + "\n");
  }




  /**
   *  Return the next Element from the node provided.
   *
   * @param node a Node object
   * @return a Node object
   */
  public Node getNextElement(Node node)
  {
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
    // Absent attributes leave current values unchanged; each value read is echoed to standard
    // output.
    NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    // get attributes
  if(attrs.getNamedItem("Species") != null)
  {
    value = attrs.getNamedItem("Species").getNodeValue();
    this.setSpecies(value);
    System.out.println("    Animal.Species=" + value);
  }
  if(attrs.getNamedItem("CommonName") != null)
  {
    value = attrs.getNamedItem("CommonName").getNodeValue();
    this.setCommonName(value);
    System.out.println("    Animal.CommonName=" + value);
  }

  Node textnode;
  Element child;

    // The first child element is taken as Feeding whatever its tag name; with none, Feeding keeps
    // its current value.
    child = (Element )getNextElement(domElement.getFirstChild());
    if(child == null)
      return true;
    // The element's whole text is read; an empty element has no child, which leaves Feeding
    // unchanged.
    textnode = child.getFirstChild();
    if(textnode != null)
    {
      value = child.getTextContent();
      this.setFeeding(value);
      System.out.println("    Animal.Feeding=" + value);
    }
    child = (Element )getNextElement(child.getNextSibling());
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
    return "Animal";
  }


}
