/*
 * Root of the customer model: a region name plus a collection of CustomersXml entries, written and
 * read as the Region element. toXmlString writes Name through CDataFilter.encode and has the
 * container write the customer groups one level deeper. loadFromElement reads Name from the root
 * element and hands its first element child to the container. RegionWriter puts the declaration
 * and DTD in front of this text, and RegionReader calls loadFromElement on the parsed document
 * root.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class RegionXml implements CustomersUIHelper {
    //class members
    String m_displayString = null;

    //property members
    protected String m_Name;
    /**
     * Holds the entries added through addTocustomerss; they are written between the Region tags.
     */
    CustomersContainer m_customerss;


    /**
     * Object a UI may attach; it is not written to XML and is not copied by makeDeepCopy.
     */
    Object mUIHelper = null;

    
    
    //constructors
    public RegionXml() {
        // Name starts as "" so a new region still writes the Name attribute the DTD requires.
        m_Name = "";
        m_customerss = new CustomersContainer();
    }
    
    public RegionXml(String displayString) {
        m_displayString = displayString;
        m_Name = "";
        m_customerss = new CustomersContainer();
    }
    
    
    public RegionXml makeDeepCopy() {
        RegionXml the_copy = new RegionXml();
        the_copy.m_displayString = m_displayString;
        the_copy.m_Name = m_Name;
        // The customers collection comes from its own makeDeepCopy, so adding or removing entries
        // on the copy leaves this region's list unchanged.
        the_copy.m_customerss = m_customerss.makeDeepCopy();
        return the_copy;
    }
    public Object getUIHelper() {
        return mUIHelper;
    }
    public void setUIHelper(Object helper) {
        mUIHelper = helper;
    }
    
    
    //=====================================================
    //property Name
    //=====================================================
    public String getName() {
        return m_Name;
    }
    public void setName(String val) {
        m_Name = val;
    }
    

    //=====================================================
    //property customerss
    //=====================================================
        
    public void addTocustomerss(CustomersXml obj) {
        m_customerss.addEntry(obj);
    }
    public void removeFromcustomerss(CustomersXml obj) {
        m_customerss.removeEntry(obj);
    }
    public Enumeration getcustomerss() {
        return m_customerss.getEntries();
    }
    
    /**
     * Returns the live container; changes made through it appear in later XML output.
     */
    public CustomersContainer getcustomerssCollection() {
        return m_customerss;
    }
    
    /**
     * Example: indent 0, as RegionWriter calls it, writes the Region tags flush left and passes 1
     * to the container.
     */
    public String toXmlString(int indent) {
        StringBuffer padding = new StringBuffer();
        for (int i = 0; i < indent; i++)
            padding.append("  ");
        String tagPad = padding.toString();
        StringBuffer objectText = new StringBuffer();
                
        objectText.append(tagPad).append("<Region");

        //append the attributes
        objectText.append(" Name=\"").append(CDataFilter.encode(this.getName())).append("\"");

        //append the children for customerss
        objectText.append(">").append("\n");
        objectText.append(m_customerss.toXmlString(indent+1));
        objectText.append(tagPad).append("</Region>").append("\n");
        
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
        // Name is #REQUIRED; if it is missing, getNamedItem returns null and getNodeValue throws
        // NullPointerException, which RegionReader catches and reports as false.
        NamedNodeMap attrs = domElement.getAttributes();
        String value = "";
        
                //load in the attribute: Name
                value = attrs.getNamedItem("Name").getNodeValue();
                setName(value);
                System.out.println("    Region.Name=" + value);
                
        //load the child collection for this object: customerss
        Element ele = (Element) getNextElement(domElement.getFirstChild());
        // With no element child the customers collection is left unchanged and the method still
        // returns true.
        if (ele != null) {
            m_customerss.loadFromElement(ele);
        } else {
            return true;
        }
        
       
        return true;
    }
    public String toString() {
        if (m_displayString != null)
            return m_displayString;
        return "Region";
    }
}
