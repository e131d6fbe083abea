package com.syrevik.Argo_model;

/**
 * The <b>ProspectsXml</b> class represents the section of the XML document
 * defined by the following DTD Fragment:
 
   <PRE>
     &lt;!ELEMENT <b>Prospects</b> (<A HREF="ProspectXml.html">Prospect</A>*)&gt;
   </PRE>
   
 * The ProspectsXml class is responsible for managing a collection of <A HREF="ProspectXml.html">Prospect</A> elements.
*/
public class ProspectsXml implements Argo_modelUIHelper
{
  String m_displayString=null;

  public ProspectsXml()
  {
  }
  
  
  public ProspectsXml(String displayString)
  {
    m_displayString = displayString;
  }
  
  
  /**
   * The copy gets a null UI helper. The prospect collection is copied through its own
   * makeDeepCopy.
   */
  public ProspectsXml makeDeepCopy() {
      ProspectsXml the_copy = new ProspectsXml();
      
      the_copy.m_displayString = m_displayString;
      the_copy.m_prospect = m_prospect.makeDeepCopy();
      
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

  ProspectContainer m_prospect = new ProspectContainer();
  public void addToprospect(ProspectXml obj) 
  {
    m_prospect.addEntry(obj);
  }
  public void removeFromprospect(ProspectXml obj) 
  {
    m_prospect.removeEntry(obj);
  }
  /**
   * The collection is exposed through an Enumeration of its entries.
   */
  public java.util.Enumeration getprospect() 
  {
    return m_prospect.getEntries();
  }
  public ProspectContainer getprospectCollection()
  {
      return m_prospect;
  }

  
  /**
   * The collection is written at indent + 1. For example, indent 1 puts <Prospects> after two
   * spaces and its items after four.
   */
  public String toXmlString(int indent) {
    StringBuffer padding = new StringBuffer();
    for (int i=0; i<indent; i++) {
      padding.append("  ");
    }
    return padding.toString() + "<" + "Prospects" + ">\n" + 
    				 m_prospect.toXmlString(indent + 1) +
           padding.toString() + "</" + "Prospects" + ">" + "\n";
  }
  
  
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
   * Only the first child element is located here. The collection is given that element and walks
   * its siblings itself, so all items after it are loaded too. No child element means nothing is
   * loaded, and true is still returned.
   */
  public boolean loadFromElement(org.w3c.dom.Element domElement) {
    org.w3c.dom.NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    
    // Skip leading non-element nodes and find the first <Prospect> element...
    org.w3c.dom.Element node = (org.w3c.dom.Element)getNextElement(domElement.getFirstChild());
    if (node == null)
      return true;

    m_prospect.loadFromElement(node); // load the Prospect Objects...

    

    return true;  
  }
  
  public String toString() {
    if (m_displayString != null)
      return m_displayString;
    
    return "Prospects";
  }

}
