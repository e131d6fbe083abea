/*
 * Wraps an OrderContainer as the Orders element of a region document, turning it into indented XML
 * text and filling it back from a parsed DOM element. toXmlString writes the opening and closing
 * Orders tags at the given depth and lets the container write its entries one level deeper.
 * loadFromElement finds the first element child and hands it to the container. The object carries
 * no attributes of its own, and toString gives the display string when one was passed in, else
 * "Orders".
 */
package com.syrevik.Customers;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class OrdersXml implements CustomersUIHelper {
    //class members
    String m_displayString = null;

    //property members
    OrderContainer m_orders;


    /**
     * Object a UI may attach; it is not written to XML, and makeDeepCopy leaves the copy's helper
     * null.
     */
    Object mUIHelper = null;

    
    
    //constructors
    public OrdersXml() {
        m_orders = new OrderContainer();
    }
    
    public OrdersXml(String displayString) {
        m_displayString = displayString;
        m_orders = new OrderContainer();
    }
    
    
    /**
     * The copy gets its own container from the container's makeDeepCopy, so adding or removing
     * orders on the copy leaves this object unchanged.
     */
    public OrdersXml makeDeepCopy() {
        OrdersXml the_copy = new OrdersXml();
        the_copy.m_displayString = m_displayString;
        the_copy.m_orders = m_orders.makeDeepCopy();
        return the_copy;
    }
    public Object getUIHelper() {
        return mUIHelper;
    }
    public void setUIHelper(Object helper) {
        mUIHelper = helper;
    }
    
    
    //=====================================================
    //property orders
    //=====================================================
        
    public void addToorders(OrderXml obj) {
        m_orders.addEntry(obj);
    }
    public void removeFromorders(OrderXml obj) {
        m_orders.removeEntry(obj);
    }
    public Enumeration getorders() {
        return m_orders.getEntries();
    }
    
    public OrderContainer getordersCollection() {
        return m_orders;
    }
    
    /**
     * Each indent level is two spaces: indent 1 puts two spaces before both Orders tags and passes
     * 2 to the container.
     */
    public String toXmlString(int indent) {
        StringBuffer padding = new StringBuffer();
        for (int i = 0; i < indent; i++)
            padding.append("  ");
        String tagPad = padding.toString();
        StringBuffer objectText = new StringBuffer();
                
        objectText.append(tagPad).append("<Orders");

        //append the children for orders
        objectText.append(">").append("\n");
        objectText.append(m_orders.toXmlString(indent+1));
        objectText.append(tagPad).append("</Orders>").append("\n");
        
        return objectText.toString();
    }
    
    /**
     * Returns node itself if it is an element, else the first element among its following
     * siblings, skipping text such as the whitespace between tags; returns null when none is found
     * or node is null.
     */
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
        
        //load the child collection for this object: orders
        Element ele = (Element) getNextElement(domElement.getFirstChild());
        // With no element child the collection is left as it is; both paths return true.
        if (ele != null) {
            m_orders.loadFromElement(ele);
        } else {
            return true;
        }
        
       
        return true;
    }
    public String toString() {
        if (m_displayString != null)
            return m_displayString;
        return "Orders";
    }
}
