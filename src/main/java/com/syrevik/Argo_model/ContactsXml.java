package com.syrevik.Argo_model;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Wraps a Contacts element, which has no attributes and holds only a list of Contact children.
 */
public class ContactsXml  implements Argo_modelUIHelper
{
  String m_displayString = null;

  Object mUIHelper = null;

  /**
   * Created with each object, so the collection is never null.
   */
  ContactContainer m_contact = new ContactContainer();

  public ContactsXml ()
  {
  }

  public ContactsXml (String displayString)
  {
    m_displayString = displayString;
  }

  /**
   * Make a copy of this object, including its display string and its contact collection.
   * The UI helper reference is not copied.
   * @return A copy of "this" object.
   */
  public ContactsXml makeDeepCopy()
  {
    ContactsXml the_copy = new ContactsXml ();
    the_copy.m_displayString = m_displayString;

    // The list and its ContactXml entries are copied, so editing a contact through the copy
    // leaves the original as it was.
    the_copy.m_contact = m_contact.makeDeepCopy();

    return the_copy;
  }

  /**
   * Returns a reference to a UI helper object. The return value of this method should
   * be considered an "opaque object". The Argo_model generated code
   * won't be using UI objects, but will simply carry along the associated reference to
   * be used by application specific UI components.
   */
  public Object getUIHelper()
  {
    return mUIHelper;
  }

  /**
   * Associates a reference to a "UI Helper" object with a given Argo_modelXml wrapper object.
   * The handle can be used by developers authoring UI helper methods.  Think of
   * this method, in concert with the associated getter method as
   * unpacking parameters passed in by a constructor.
   */
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }

    //Associate
  public void addTocontact(ContactXml obj)
  {
    m_contact.addEntry(obj);
  }

  public void removeFromcontact(ContactXml obj)
  {
    m_contact.removeEntry(obj);
  }

  public Enumeration getcontact()
  {
    return m_contact.getEntries();
  }

  public ContactContainer getcontactCollection()
  {
    // Returns the live collection; changes made through it change this object.
    return m_contact;
  }



  /**
   * Generate a representation of this object's state based on a string XML representation
   * @param indent The level of indention to apply to this entry.
   */
  public String toXmlString(int indent)
  {
    StringBuffer padding = new StringBuffer();
    for (int i = 0; i < indent ; i++)
    {
      padding.append("  ");
    }

    // Contacts are written one level deeper. An empty list still writes both tags: indent 0 gives
    // "<Contacts>\n</Contacts>\n".
    return padding.toString() +
           "<Contacts" +
                     ">\n" + m_contact.toXmlString(indent + 1) + padding.toString() +
           "</Contacts" +
           ">" + "\n";
  }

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

  /**
   * Reconstitutes a "ContactsXml" from a portion of a hierarchical (XML) name tree. If the underlying
   * object model of the "ContactsXml" has any attributes, they are initialized as well. The
   * association with the DOM node is severed.
   * @param domElement . Notion is that domElement will be of a type so as to support getFirstChild,
   * getNextSibling etc.
   *
   */
  public boolean loadFromElement(Element domElement)
  {
      NamedNodeMap attrs = domElement.getAttributes();
      String value = "";


      // The first child element is taken as the first Contact, and it and all its sibling elements
      // are loaded. With no child element the collection stays as it was.
      Element node = (Element)getNextElement(domElement.getFirstChild());
      if (node == null)
        return true;
    // Loaded contacts are appended to any already held.
    m_contact.loadFromElement(node);

    return true;
  }

  /**
   * Returns the "display string" for this wrapper object.
   * Think of the returned value as "the name" for this object that may be displayed
   * in a tree, combo box or any component involving choices.
   */
  public String toString()
  {
    if ( m_displayString != null )
    {
      return m_displayString;
    }
    else
    {
      return "Contacts";
    }
  }
}
