package com.syrevik.Zoo;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  A generic Vector container to hold instances of Animal objects.
 *
 */
public class AnimalContainer implements ZooUIHelper
{
  /**
   * Holds AnimalXml entries in insertion order; the same object may be added more than once.
   */
  Vector objects;
  Object mUIHelper = null;


  /**
   *    Constructor.
   */
  public AnimalContainer()
  {
    objects = new Vector();
  }

  /**
   *    Get UI helper object for AnimalContainer.
   * @return a Object object
   */
  public Object getUIHelper()
  {
    return mUIHelper;
  }

  /**
   *    Set UI helper object for AnimalContainer.
   * @param helper a Object object
   */
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }

  /**
   *    Add a entry to AnimalContainer.
   * @param obj a AnimalXml object
   */
  public void addEntry(AnimalXml obj)
  {
    objects.addElement(obj);
  }


  /**
   *    Remove a entry from AnimalContainer.
   * @param obj a AnimalXml object.
   */
  public void removeEntry(AnimalXml obj)
  {
    // Removes only the first match, compared with equals, which AnimalXml does not override, so
    // matching is by identity.
    objects.removeElement(obj);
  }


  /**
   *    Get the entries of AnimalContainer.
   * @return a Enumeration object
   */
  public Enumeration getEntries()
  {
    return objects.elements();
  }

  /**
   *  Make and return a copy of the AnimalContainer object.
   * @return a AnimalContainer object
   */
  public AnimalContainer makeDeepCopy() 
  {

    Enumeration entries;
    // A new Vector is built, holding a copy of each AnimalXml, so changes to an animal in one
    // container do not show in the other.
    AnimalContainer the_copy = new AnimalContainer();
    entries = this.getEntries();
    while(entries.hasMoreElements())
    {
      AnimalXml entry = (AnimalXml)(entries.nextElement());
      the_copy.addEntry(entry.makeDeepCopy());
    }

    return the_copy;
  }

  /**
   *    Returns the XML formatted output of this object
   *
   *    @param indent indent level
   *    @return String   the XML formatted output
   */
  public String toXmlString(int indent)
  {
    // Entries are written in insertion order at one indent; an empty container yields an empty
    // string.
    StringBuffer itemsXmlText = new StringBuffer();
    Enumeration entries;
    entries = this.getEntries();
    while(entries.hasMoreElements())
    {
      AnimalXml entry = (AnimalXml)(entries.nextElement());
      itemsXmlText.append(entry.toXmlString(indent));
    }
    return itemsXmlText.toString();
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
    // domElement is the first Animal element itself, not a parent. It and every later element
    // sibling each become one entry, appended to those already held.
    Element ele = domElement;
    AnimalXml new_item;
    while(ele != null)
    {
      new_item = new AnimalXml();
      new_item.loadFromElement(ele);
      this.addEntry(new_item);
      ele = (Element )getNextElement(ele.getNextSibling());
    }
    return true;
  }

}
