/*
 * Root of the model: a sales region with a name, a manager and one Prospects section, converted to
 * and from XML. toXmlString writes the two fields as attributes and nests the prospects one indent
 * deeper. loadFromElement reads the attributes and passes the first child element down.
 * SalesRegionWriter calls toXmlString at indent 0, and SalesRegionReader calls loadFromElement on
 * the document root.
 */
package com.syrevik.Argo_model;

import com.jalnerex.xml.CDataFilter;

/**
 * The <b>SalesRegionXml</b> class represents the object form of the following DTD:
 
   <PRE>
    &lt;!-- The root element. Represents a sale region --&gt;
    &lt;!ELEMENT <b>SalesRegion</b> 
         (&lt;A HREF=&quot;ProspectsXml.html&quot;&gt;Prospects&lt;/A&gt;) &gt;
    &lt;!ATTLIST <b>SalesRegion</b> 
         <b>RegionName</b> CDATA #REQUIRED
         <b>Manager</b> CDATA #REQUIRED &gt;
   </PRE>
*/
public class SalesRegionXml implements Argo_modelUIHelper
{
  String m_displayString=null;

  public SalesRegionXml()
  {
  }
  
  
  public SalesRegionXml(String displayString)
  {
    m_displayString = displayString;
  }
  
  
  /**
   * The names are shared strings, while the prospects are copied through
   * ProspectsXml.makeDeepCopy. The UI helper stays null on the copy.
   */
  public SalesRegionXml makeDeepCopy() {
      SalesRegionXml the_copy = new SalesRegionXml();
      
      the_copy.m_displayString = m_displayString;
      the_copy.m_RegionName = m_RegionName;
      the_copy.m_Manager = m_Manager;
      the_copy.m_prospects = m_prospects.makeDeepCopy();
      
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

  protected String m_RegionName = new String("");
  public String getRegionName() 
  {
    return m_RegionName;
  }
  public void setRegionName(String val)
  {
    m_RegionName = val;
  }


  protected String m_Manager = new String("");
  public String getManager() 
  {
    return m_Manager;
  }
  public void setManager(String val)
  {
    m_Manager = val;
  }


  protected ProspectsXml m_prospects = new ProspectsXml("Prospects");
  public ProspectsXml getprospects()
  {
      return m_prospects;
  }

  
  public String toXmlString(int indent) {
    StringBuffer padding = new StringBuffer();
    for (int i=0; i<indent; i++) {
      padding.append("  ");
    }
    // At indent 0 the root tags carry no prefix, and the Prospects section is written at indent 1,
    // two spaces in.
    return padding.toString() + "<" + "SalesRegion" + " RegionName=\"" + CDataFilter.encode(m_RegionName) + "\"" + " Manager=\"" + CDataFilter.encode(m_Manager) + "\"" + ">\n" + 
    				 m_prospects.toXmlString(indent + 1) +
           padding.toString() + "</" + "SalesRegion" + ">" + "\n";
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
   * An absent RegionName or Manager attribute leaves the current value untouched. The first child
   * element is passed on as Prospects whatever its tag, and with no child element the load stops
   * there. The result is true on every path.
   */
  public boolean loadFromElement(org.w3c.dom.Element domElement) {
    org.w3c.dom.NamedNodeMap attrs = domElement.getAttributes();
    String value = "";
    
    if (attrs.getNamedItem("RegionName") != null) {
      value = attrs.getNamedItem("RegionName").getNodeValue();
      setRegionName(value);
      System.out.println("    SalesRegion.RegionName=" + value);
      }
    if (attrs.getNamedItem("Manager") != null) {
      value = attrs.getNamedItem("Manager").getNodeValue();
      setManager(value);
      System.out.println("    SalesRegion.Manager=" + value);
      }
    // Skip leading non-element nodes and find the <Prospects> element...
    org.w3c.dom.Element node = (org.w3c.dom.Element)getNextElement(domElement.getFirstChild());
    if (node == null)
      return true;

    m_prospects.loadFromElement(node); // load the Prospects Object...

    

    return true;  
  }
  
  /**
   * Returns the display string given to the constructor, otherwise the fixed element name.
   */
  public String toString() {
    if (m_displayString != null)
      return m_displayString;
    
    return "SalesRegion";
  }

}
