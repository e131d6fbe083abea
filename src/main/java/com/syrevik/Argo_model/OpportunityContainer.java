package com.syrevik.Argo_model;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Ordered list of OpportunityXml entries. Writing keeps insertion order, and loading follows
 * document order.
 */
public class OpportunityContainer  implements Argo_modelUIHelper
{
  Vector objects = new Vector();

  Object mUIHelper = null;

  /** Returns a reference to a UI helper object. The return value of this method should
  * be considered an "opaque object". The Argo_model generated code
  * won't be using UI objects, but will simply carry along the associated reference to
  * be used by application specific UI components. */
  public Object getUIHelper()
  {
    return mUIHelper;
  }

  /** Associates a reference to a "UI Helper" object with a given Argo_modelXml wrapper object.
  * The handle can be used by developers authoring UI helper methods.  Think of
  * this method, in concert with the associated getter method as
  * unpacking parameters passed in by a constructor. */
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }

  public void addEntry(OpportunityXml obj)
  {
    // Duplicates are allowed, and an object added twice is written twice.
    objects.addElement(obj);
  }

  public void removeEntry(OpportunityXml obj)
  {
    // Removes only the first occurrence. OpportunityXml does not override equals, so matching is
    // by identity.
    objects.removeElement(obj);
  }

  public Enumeration getEntries()
  {
    return objects.elements();
  }

  /** Make a copy of this container and of each of its entries.
    @return A copy of "this" object. */

  public OpportunityContainer makeDeepCopy()
  {
    OpportunityContainer the_copy = new OpportunityContainer();

    Enumeration entries = getEntries();
    while ( entries.hasMoreElements() )
    {
      OpportunityXml
        entry = (OpportunityXml)entries.nextElement();

      the_copy.addEntry(entry.makeDeepCopy());
    }
    return the_copy;
  }

  /** Concatenates the XML of all entries, each written at the given level of indent. */
  public String toXmlString(int indent)
  {
    StringBuffer itemsXmlText = new StringBuffer();

    Enumeration entries = getEntries();
    while ( entries.hasMoreElements() )
    {
      OpportunityXml
        entry = (OpportunityXml)entries.nextElement();

      itemsXmlText.append( entry.toXmlString(indent));
    }
    return itemsXmlText.toString();
  }

  /**
   * Returns node if it is an Element, otherwise the next Element sibling, skipping text such as
   * whitespace. Returns null when none is left.
   */
  public Node getNextElement(Node node)
  {
    while(node != null)
    {
      if (node instanceof Element)
      {
        return node;
      }
        node = node.getNextSibling();
    }
    return null;
  }

  /** Reconstitutes a "Container" from a portion of a hierarchical (XML) name tree. If the underlying
    * object model of the "Container" has any attributes, they are initialized as well. The
    * association with the DOM node is severed.
    * @param domElement . Notion is that domElement will be of a type so as to support getFirstChild,
    * getNextSibling etc.
    *
    */
  public boolean loadFromElement(Element domElement)
  {
    // domElement is the first Opportunity itself, not its parent. It and every following sibling
    // element become entries, whatever their tag, and existing entries are kept.
    Element node = domElement;
    while (node != null)
    {
     OpportunityXml  new_item = new OpportunityXml ();
     new_item.loadFromElement(node);
         addEntry (new_item);
     // The cast holds because getNextElement returns only an Element or null.
     node = (Element)getNextElement(node.getNextSibling());
    }
    return true;
  }
}
