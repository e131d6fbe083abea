package com.syrevik.Zoo;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  ZooXml class.
 * <P>
 *
 */
public class ZooXml  implements ZooUIHelper
{
  String m_displayString = null;
  Object mUIHelper = null;
  protected String m_Name = "";
  /**
   * Both are created here, and toXmlString and loadFromElement use them without null checks.
   */
  protected AddressXml m_Location = new AddressXml("Address");
  AnimalContainer m_Animals = new AnimalContainer();

  /**
   *    Constructor.
   */
  public ZooXml()
  {
  }

  /**
   *    Constructor.
   */
  public ZooXml(String displayString)
  {
    m_displayString = displayString;
  }

  /**
   *  Make and return a deep copy of the ZooXml object.
   * @return a ZooXml object
   */
  public ZooXml makeDeepCopy() 
  {

    // Location gets its own copy, and AnimalContainer.makeDeepCopy copies each AnimalXml entry.
    // The UI helper is not copied.
    ZooXml the_copy = new ZooXml();

    the_copy.m_displayString = this.m_displayString;

    the_copy.m_Name = this.m_Name;


    the_copy.m_Location = this.m_Location.makeDeepCopy();

    the_copy.m_Animals = this.m_Animals.makeDeepCopy();

    return the_copy;
  }

  /**
   *    Get UI helper object for ZooXml.
   * @return a Object object
   */
  public Object getUIHelper()
  {
    return mUIHelper;
  }

  /**
   *    Set UI helper object for ZooXml.
   * @param helper a Object object
   */
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }
  /**
   *    Get the Name property for ZooXml.
   * @return a String object
   */

  public String getName() 
  {
    return m_Name;
  }



  /**
   *    Set the Name property for ZooXml.
   * @param val a String object.
   */
  public void setName( String val) 
  {
    m_Name = val;
  }

  /**
   *    Get the Location property for ZooXml.
   * @return a AddressXml object
   */
  public AddressXml getLocation()
  {
    // Returns the held object, so changes made through it change this zoo.
    return m_Location;
  }


  /**
   *    Add a new object to Animals property for ZooXml.
   * @param obj a AnimalXml object
   */
  public void addToAnimals(AnimalXml obj)
  {
    m_Animals.addEntry(obj);
  }

  /**
   *    Remove an object from Animals property for ZooXml.
   * @param obj a AnimalXml object
   */
  public void removeFromAnimals(AnimalXml obj)
  {
    m_Animals.removeEntry(obj);
  }

  /**
   *    Get the collection of Animal properties for ZooXml.
   * @return a Enumeration object
   */
  public Enumeration getAnimals()
  {
    return m_Animals.getEntries();
  }

  /**
   *    Get the Animals container for ZooXml.
   * @return a AnimalContainer object
   */
  public AnimalContainer getAnimalsCollection()
  {
    return m_Animals;
  }


  /**
   *    Returns the XML formatted output of this object
   *
   *    @param indent indent level
   *    @return String   the XML formatted output
   */
  public String toXmlString(int indent)
  {
    StringBuffer padding;
    int i;
    padding = new StringBuffer();
    for( i=0; i< indent; i++)
    {
      padding.append("  ");
    }


    // Address is written before the animals, the order the DTD requires; both go one indent level
    // deeper. Indent 0 gives "<Zoo Name=\"x\">\n  <Address .../> \n", then the animals, then
    // "</Zoo>\n".
    return (padding.toString() 
          + "<Zoo"
 
   + " Name=\"" + com.jalnerex.xml.CDataFilter.encode(m_Name)  + "\""
 
         + ">\n"

         + this.m_Location.toXmlString(indent+1)

         + this.m_Animals.toXmlString(indent+1)

         + padding.toString()

         + "</Zoo>" + "\n");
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
    NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    // get attributes
  if(attrs.getNamedItem("Name") != null)
  {
    value = attrs.getNamedItem("Name").getNodeValue();
    this.setName(value);
    System.out.println("    Zoo.Name=" + value);
  }

  Element child;

    // Children are matched by position, not tag name: the first element child loads the Address,
    // and the next starts the run of Animals. Missing children leave defaults in place and still
    // return true.
    child = (Element )getNextElement(domElement.getFirstChild());
    if(child == null)
      return true;
    this.m_Location.loadFromElement(child);
    child = (Element )getNextElement(child.getNextSibling());
    if(child == null)
      return true;
    // Animals are appended, so loading into a populated zoo keeps its earlier animals.
    this.m_Animals.loadFromElement(child);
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
    return "Zoo";
  }


}
