/*
 * Wraps a ProposalContainer as the Proposals element of a customer record. toXmlString writes the
 * opening and closing Proposals tags at the given depth and has the container write each Proposal
 * one level deeper. loadFromElement passes the first element child to the container, which reads
 * that element and every sibling element after it. makeDeepCopy gives the copy a new container
 * through the container's own deep copy, so the two objects share no proposals.
 */
package com.syrevik.Customers;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ProposalsXml implements CustomersUIHelper {
    //class members
    String m_displayString = null;

    //property members
    ProposalContainer m_proposals;


    /**
     * Object a UI may attach; it is not written to XML and makeDeepCopy leaves the copy's helper
     * null.
     */
    Object mUIHelper = null;

    
    
    //constructors
    public ProposalsXml() {
        m_proposals = new ProposalContainer();
    }
    
    public ProposalsXml(String displayString) {
        m_displayString = displayString;
        m_proposals = new ProposalContainer();
    }
    
    
    /**
     * ProposalContainer.makeDeepCopy copies each ProposalXml, so editing a proposal in the copy
     * leaves this object's proposals unchanged.
     */
    public ProposalsXml makeDeepCopy() {
        ProposalsXml the_copy = new ProposalsXml();
        the_copy.m_displayString = m_displayString;
        the_copy.m_proposals = m_proposals.makeDeepCopy();
        return the_copy;
    }
    public Object getUIHelper() {
        return mUIHelper;
    }
    public void setUIHelper(Object helper) {
        mUIHelper = helper;
    }
    
    
    //=====================================================
    //property proposals
    //=====================================================
        
    public void addToproposals(ProposalXml obj) {
        m_proposals.addEntry(obj);
    }
    public void removeFromproposals(ProposalXml obj) {
        m_proposals.removeEntry(obj);
    }
    public Enumeration getproposals() {
        return m_proposals.getEntries();
    }
    
    /**
     * Returns the live container, so changes made through it show up in this object's later XML
     * output.
     */
    public ProposalContainer getproposalsCollection() {
        return m_proposals;
    }
    
    /**
     * Example: indent 2 puts four spaces before both Proposals tags and six before each Proposal
     * line, since the container passes indent 3 unchanged to every entry.
     */
    public String toXmlString(int indent) {
        StringBuffer padding = new StringBuffer();
        for (int i = 0; i < indent; i++)
            padding.append("  ");
        String tagPad = padding.toString();
        StringBuffer objectText = new StringBuffer();
                
        objectText.append(tagPad).append("<Proposals");

        //append the children for proposals
        objectText.append(">").append("\n");
        objectText.append(m_proposals.toXmlString(indent+1));
        objectText.append(tagPad).append("</Proposals>").append("\n");
        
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
    
    public boolean loadFromElement(Element domElement) {
        NamedNodeMap attrs = domElement.getAttributes();
        String value = "";
        
        //load the child collection for this object: proposals
        Element ele = (Element) getNextElement(domElement.getFirstChild());
        // Loading appends to any proposals already held; with no element child nothing changes and
        // true is still returned.
        if (ele != null) {
            m_proposals.loadFromElement(ele);
        } else {
            return true;
        }
        
       
        return true;
    }
    public String toString() {
        if (m_displayString != null)
            return m_displayString;
        return "Proposals";
    }
}
