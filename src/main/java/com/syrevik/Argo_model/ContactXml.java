package com.syrevik.Argo_model;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Wraps one Contact element; its three attributes are held as strings.
 */
public class ContactXml  implements Argo_modelUIHelper
{
  String m_displayString = null;

  Object mUIHelper = null;

  // Attributes
  protected String m_Name;
  protected String m_BusPhone;
  protected String m_MobilePhone;

  public ContactXml ()
  {
    // Attributes start empty because toXmlString hands them to CDataFilter.encode, which fails on
    // null. Setters must not store null either.
    m_Name = "";
    m_BusPhone = "";
    m_MobilePhone = "";
  }

  public ContactXml (String displayString)
  {
    m_Name = "";
    m_BusPhone = "";
    m_MobilePhone = "";
    m_displayString = displayString;
  }

  /**
   * Make a copy of this object, including its display string and attribute values.
   * The UI helper reference is not copied.
   * @return A copy of "this" object.
   */
  public ContactXml makeDeepCopy()
  {
    ContactXml the_copy = new ContactXml ();
    // Strings are immutable, so sharing them gives an independent copy.
    the_copy.m_displayString = m_displayString;
    the_copy.m_Name = m_Name;
    the_copy.m_BusPhone = m_BusPhone;
    the_copy.m_MobilePhone = m_MobilePhone;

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


  public String getName()
  {
    return m_Name;
  }

  public void setName(String val)
  {
    m_Name = val;
  }

  public String getBusPhone()
  {
    return m_BusPhone;
  }

  public void setBusPhone(String val)
  {
    m_BusPhone = val;
  }

  public String getMobilePhone()
  {
    return m_MobilePhone;
  }

  public void setMobilePhone(String val)
  {
    m_MobilePhone = val;
  }



  /**
   * Generate a representation of this object's state based on a string XML representation
   * @param indent The level of indention to apply to this entry.
   */
  public String toXmlString(int indent)
  {
    StringBuffer padding = new StringBuffer();
    // Two spaces per level: indent 2 gives four spaces, and zero or negative gives none.
    for (int i = 0; i < indent ; i++)
    {
      padding.append("  ");
    }

    // All three attributes are always written, even when empty, as the DTD requires them. Name A&B
    // comes out as Name="A&amp;B".
    return padding.toString() +
           "<Contact" +
            " Name=" + "\"" + CDataFilter.encode(m_Name) +  "\"" + " BusPhone=" + "\"" + CDataFilter.encode(m_BusPhone) +  "\"" + " MobilePhone=" + "\"" + CDataFilter.encode(m_MobilePhone) +  "\"" + "/> \n";
  }

  /**
   * Returns node if it is an Element, else the next Element sibling, or null.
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

  /**
   * Reconstitutes a "ContactXml" from a portion of a hierarchical (XML) name tree. If the underlying
   * object model of the "ContactXml" has any attributes, they are initialized as well. The
   * association with the DOM node is severed.
   * @param domElement . Notion is that domElement will be of a type so as to support getFirstChild,
   * getNextSibling etc.
   *
   */
  public boolean loadFromElement(Element domElement)
  {
      // A missing attribute keeps its current value instead of being cleared. Each value read is
      // echoed to standard output.
      NamedNodeMap attrs = domElement.getAttributes();
      String value = "";

        if (attrs.getNamedItem("Name") != null)
        {
          value = attrs.getNamedItem("Name").getNodeValue();
          setName (value);
          System.out.println("    Contact.Name=" + value);
        }
      if (attrs.getNamedItem("BusPhone") != null)
        {
          value = attrs.getNamedItem("BusPhone").getNodeValue();
          setBusPhone (value);
          System.out.println("    Contact.BusPhone=" + value);
        }
      if (attrs.getNamedItem("MobilePhone") != null)
        {
          value = attrs.getNamedItem("MobilePhone").getNodeValue();
          setMobilePhone (value);
          System.out.println("    Contact.MobilePhone=" + value);
        }

      Element node = (Element)getNextElement(domElement.getFirstChild());

    return true;
  }

  /**
   * Returns the "display string" for this wrapper object.
   * Think of the returned value as "the name" for this object that may be displayed
   * in a tree, combo box or any component involving choices.
   */
  public String toString()
  {
    // The display string is set only by the second constructor or by makeDeepCopy.
    if ( m_displayString != null )
    {
      return m_displayString;
    }
    else
    {
      return "Contact";
    }
  }
}
