package com.syrevik.Argo_model;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Wraps one Opportunity element: Summary is an attribute, and Description is the text of a child
 * element.
 */
public class OpportunityXml  implements Argo_modelUIHelper
{
  String m_displayString = null;

  Object mUIHelper = null;

  // Attributes
  protected String m_Summary;

  // Child Values
  protected String m_Description;

  public OpportunityXml ()
  {
    // Both start empty because toXmlString passes them to CDataFilter.encode, which fails on null.
    // Setters must not store null either.
    m_Summary = "";
    m_Description = "";
  }

  public OpportunityXml (String displayString)
  {
    m_Summary = "";
    m_Description = "";
    m_displayString = displayString;
  }

  /**
   * Make a copy of this object, including its display string, attribute and child values.
   * The UI helper reference is not copied.
   * @return A copy of "this" object.
   */
  public OpportunityXml makeDeepCopy()
  {
    OpportunityXml the_copy = new OpportunityXml ();
    the_copy.m_displayString = m_displayString;
    // Strings are immutable, so sharing them yields an independent copy.
    the_copy.m_Summary = m_Summary;
    the_copy.m_Description = m_Description;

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


  public String getSummary()
  {
    return m_Summary;
  }

  public void setSummary(String val)
  {
    m_Summary = val;
  }

  public String getDescription()
  {
    return m_Description;
  }

  public void setDescription(String val)
  {
    m_Description = val;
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

    // The Description line gets no padding. Indent 1 with Summary x and Description a<b gives "
    // <Opportunity Summary="x">\n<Description>a&lt;b</Description>\n  </Opportunity>\n".
    return padding.toString() +
           "<Opportunity" +
            " Summary=" + "\"" + CDataFilter.encode(m_Summary) +  "\"" +
             ">\n" +  "<" + "Description" +  ">" + CDataFilter.encode(m_Description) + "</" + "Description" + ">\n"  + padding.toString() +
           "</Opportunity" +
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
   * Reconstitutes a "OpportunityXml" from a portion of a hierarchical (XML) name tree. If the underlying
   * object model of the "OpportunityXml" has any attributes, they are initialized as well. The
   * association with the DOM node is severed.
   * @param domElement . Notion is that domElement will be of a type so as to support getFirstChild,
   * getNextSibling etc.
   *
   */
  public boolean loadFromElement(Element domElement)
  {
      NamedNodeMap attrs = domElement.getAttributes();
      String value = "";

        // A missing Summary keeps its current value. Each value read is echoed to standard output.
        if (attrs.getNamedItem("Summary") != null)
        {
          value = attrs.getNamedItem("Summary").getNodeValue();
          setSummary (value);
          System.out.println("    Opportunity.Summary=" + value);
        }

      // The first child element is read as the Description, whatever its tag. If there is none,
      // the Description keeps its value.
      Element node = (Element)getNextElement(domElement.getFirstChild());
      if (node == null)
        return true;

      // The first child element holds the Description text
      Node textnode = node.getFirstChild();
      // The element's whole text is used. An empty Description element leaves the old value in
      // place.
      if (textnode != null)
      {
        value = node.getTextContent();
        setDescription(value);
        System.out.println("    Opportunity.Description=" + value);
      }
      node = (Element)getNextElement(node.getNextSibling());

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
      return "Opportunity";
    }
  }
}
