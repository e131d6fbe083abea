/*
 * Represents one proposal as three string attributes, Status, Description and Delivered, stored as
 * the empty Proposal element. toXmlString writes each attribute through CDataFilter.encode into a
 * self-closing tag. loadFromElement reads them back by name, setting each through its setter and
 * printing it to standard output. makeDeepCopy copies the display string and the three values, but
 * not the UI helper.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ProposalXml implements CustomersUIHelper {
    //class members
    String m_displayString = null;

    //property members
    protected String m_Status;
    protected String m_Description;
    protected String m_Delivered;


    /**
     * Object a UI may attach; it is not part of the XML and is not copied by makeDeepCopy.
     */
    Object mUIHelper = null;

    
    
    //constructors
    public ProposalXml() {
        // All three start as "" so a new proposal still writes the Status, Description and
        // Delivered attributes that the DTD requires.
        m_Status = "";
        m_Description = "";
        m_Delivered = "";
    }
    
    public ProposalXml(String displayString) {
        m_displayString = displayString;
        m_Status = "";
        m_Description = "";
        m_Delivered = "";
    }
    
    
    /**
     * Strings are immutable, so copying the references is enough to make the copy independent.
     */
    public ProposalXml makeDeepCopy() {
        ProposalXml the_copy = new ProposalXml();
        the_copy.m_displayString = m_displayString;
        the_copy.m_Status = m_Status;
        the_copy.m_Description = m_Description;
        the_copy.m_Delivered = m_Delivered;
        return the_copy;
    }
    public Object getUIHelper() {
        return mUIHelper;
    }
    public void setUIHelper(Object helper) {
        mUIHelper = helper;
    }
    
    
    //=====================================================
    //property Status
    //=====================================================
    public String getStatus() {
        return m_Status;
    }
    public void setStatus(String val) {
        m_Status = val;
    }
    

    
    //=====================================================
    //property Description
    //=====================================================
    public String getDescription() {
        return m_Description;
    }
    public void setDescription(String val) {
        m_Description = val;
    }
    

    
    //=====================================================
    //property Delivered
    //=====================================================
    public String getDelivered() {
        return m_Delivered;
    }
    public void setDelivered(String val) {
        m_Delivered = val;
    }
    

    
    /**
     * Indent 3, as a Proposals element at indent 2 produces, puts six spaces before the tag; all
     * three attributes are written even when empty.
     */
    public String toXmlString(int indent) {
        StringBuffer padding = new StringBuffer();
        for (int i = 0; i < indent; i++)
            padding.append("  ");
        String tagPad = padding.toString();
        StringBuffer objectText = new StringBuffer();
                
        objectText.append(tagPad).append("<Proposal");

        //append the attributes
        objectText.append(" Status=\"").append(CDataFilter.encode(this.getStatus())).append("\"");
        objectText.append(" Description=\"").append(CDataFilter.encode(this.getDescription())).append("\"");
        objectText.append(" Delivered=\"").append(CDataFilter.encode(this.getDelivered())).append("\"");

        
        // The tag closes itself because Proposal is declared EMPTY in the DTD; the space before
        // the newline is part of the output.
        objectText.append("/> ").append("\n");
        
        return objectText.toString();
    }
    
    public Node getNextElement(Node node) {
        Node next_node = node;
        while (next_node != null) {
            if (next_node instanceof Element) return next_node;
            next_node = next_node.getNextSibling();
        }
        return null;
    }
    
    /**
     * Each attribute is #REQUIRED in the DTD RegionWriter emits; if one is missing, getNamedItem
     * returns null and getNodeValue throws NullPointerException before the later attributes are
     * set.
     */
    public boolean loadFromElement(Element domElement) {
        NamedNodeMap attrs = domElement.getAttributes();
        String value = "";
        
                //load in the attribute: Status
                value = attrs.getNamedItem("Status").getNodeValue();
                setStatus(value);
                // Loaded values are echoed to standard output with a four-space indent.
                System.out.println("    Proposal.Status=" + value);
                
                //load in the attribute: Description
                value = attrs.getNamedItem("Description").getNodeValue();
                setDescription(value);
                System.out.println("    Proposal.Description=" + value);
                
                //load in the attribute: Delivered
                value = attrs.getNamedItem("Delivered").getNodeValue();
                setDelivered(value);
                System.out.println("    Proposal.Delivered=" + value);
                
        Element ele = (Element) getNextElement(domElement.getFirstChild());
        
       
        // Returns true once all three attributes are read; child nodes of the element are not
        // loaded.
        return true;
    }
    public String toString() {
        if (m_displayString != null)
            return m_displayString;
        return "Proposal";
    }
}
