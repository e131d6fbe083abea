/*
 * Holds one prospect (a company name, free-text notes, a contacts collection and an opportunities
 * collection) and moves it between object and XML form. toXmlString writes the name as an
 * attribute and Notes as a child element, then hands both collections one indent deeper.
 * loadFromElement reads them back by position, so it relies on the child order Notes, Contacts,
 * Opportunities that toXmlString produces.
 */
package com.syrevik.Argo_model;

import com.jalnerex.xml.CDataFilter;

public class ProspectXml implements Argo_modelUIHelper
{
  String m_displayString=null;

  public ProspectXml()
  {
  }
  
  
  public ProspectXml(String displayString)
  {
    m_displayString = displayString;
  }
  
  
  /**
   * The two strings are shared, which is harmless since strings are immutable, while both
   * collections get their own copies. The UI helper is not carried over, so the copy starts with a
   * null helper.
   */
  public ProspectXml makeDeepCopy() {
      ProspectXml the_copy = new ProspectXml();
      
      the_copy.m_displayString = m_displayString;
      the_copy.m_CompanyName = m_CompanyName;
      the_copy.m_Notes = m_Notes;
      the_copy.m_contacts = m_contacts.makeDeepCopy();
      the_copy.m_opportunitys = m_opportunitys.makeDeepCopy();
      
      return the_copy;
  }
  

  Object mUIHelper=null;
  public Object getUIHelper()
  {
    return mUIHelper;
  }
  public void setUIHelper(Object helper)
  {
    mUIHelper = helper;
  }

  protected String m_CompanyName = new String("");
  public String getCompanyName() 
  {
    return m_CompanyName;
  }
  public void setCompanyName(String val)
  {
    m_CompanyName = val;
  }


  protected String m_Notes = new String("");
  public String getNotes() 
  {
    return m_Notes;
  }
  public void setNotes(String val)
  {
    m_Notes = val;
  }


  protected ContactsXml m_contacts = new ContactsXml("Contacts");
  public ContactsXml getcontacts()
  {
      return m_contacts;
  }


  protected OpportunitiesXml m_opportunitys = new OpportunitiesXml("Opportunities");
  public OpportunitiesXml getopportunitys()
  {
      return m_opportunitys;
  }

  
  public String toXmlString(int indent) {
    StringBuffer padding = new StringBuffer();
    for (int i=0; i<indent; i++) {
      padding.append("  ");
    }
    // Each indent level adds two spaces: indent 2 gives a four-space prefix on the open and close
    // tags, and the collections are written at indent 3. The Notes line gets no prefix.
    return padding.toString() + "<" + "Prospect" + " CompanyName=\"" + CDataFilter.encode(m_CompanyName) + "\"" + ">\n" + 
    				 "<" + "Notes" + ">" + CDataFilter.encode(m_Notes) + "</" + "Notes" + ">\n" + 
    				 m_contacts.toXmlString(indent + 1) +
    				 m_opportunitys.toXmlString(indent + 1) +
           padding.toString() + "</" + "Prospect" + ">" + "\n";
  }
  
  
  /**
   * Returns the given node if it is an element, otherwise its first following element sibling, or
   * null when none remains. Callers can cast the result to Element because only elements or null
   * come back.
   */
  public org.w3c.dom.Node getNextElement(org.w3c.dom.Node node) {
    while (node != null)
      {
        if (node instanceof org.w3c.dom.Element)
          return node;
        
        node = node.getNextSibling();
      }
    return null;
  }
  
  
  /**
   * Children are matched by position, not by tag name: the first element is read as Notes, the
   * next as Contacts and the one after as Opportunities. A missing trailing element ends the load
   * early and leaves the remaining fields as they were. The result is true on every path.
   */
  public boolean loadFromElement(org.w3c.dom.Element domElement) {
    org.w3c.dom.NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    
    if (attrs.getNamedItem("CompanyName") != null) {
      value = attrs.getNamedItem("CompanyName").getNodeValue();
      setCompanyName(value);
      System.out.println("    Prospect.CompanyName=" + value);
      }
    // Skip leading non-element nodes and find the <Notes> element...
    org.w3c.dom.Element node = (org.w3c.dom.Element)getNextElement(domElement.getFirstChild());
    if (node == null)
      return true;
    
    // An empty <Notes/> has no first child, so the current Notes value is kept. The element's
    // whole text is read.
    org.w3c.dom.Node textnode = node.getFirstChild();
    if (textnode != null) {
      value = node.getTextContent();
      setNotes(value);
      System.out.println("    Prospect.Notes=" + value);
      }
    
    // The next element must be the <Contacts> element....
    node = (org.w3c.dom.Element)getNextElement(node.getNextSibling());
    if (node == null)
      return true;

    m_contacts.loadFromElement(node); // load the Contacts collection...

    
    // The next element must be the <Opportunities> element....
    node = (org.w3c.dom.Element)getNextElement(node.getNextSibling());
    if (node == null)
      return true;

    m_opportunitys.loadFromElement(node); // load the Opportunities collection...

    

    return true;  
  }
  
  public String toString() {
    if (m_displayString != null)
      return m_displayString;
    
    return "Prospect";
  }

}
