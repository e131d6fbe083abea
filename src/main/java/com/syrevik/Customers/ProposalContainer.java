/*
 * Keeps an ordered list of ProposalXml entries for the Proposals element. toXmlString joins each
 * entry's text at the indent it is given and adds no tag of its own, since ProposalsXml writes the
 * enclosing tags. loadFromElement starts at the first proposal element and turns it and each later
 * sibling element into a new entry. makeDeepCopy copies every entry in list order.
 */
package com.syrevik.Customers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProposalContainer implements CustomersUIHelper {

    /** Collection properties.
     */
    
    Vector objects;
    
    Object mUIHelper = null;

    
    public ProposalContainer() {
        objects = new Vector();
    }
    public Object getUIHelper() {
        return mUIHelper;
    }
    public void setUIHelper(Object helper) {
        mUIHelper = helper;
    }    
    //add and remove methods
    
    public void addEntry(ProposalXml obj) {
        objects.addElement(obj);
    }
    public void removeEntry(ProposalXml obj) {
        // Vector.removeElement drops only the first entry equal to obj; ProposalXml defines no
        // equals, so that means the same instance.
        objects.removeElement(obj);
    }
    public Enumeration getEntries() {
        return objects.elements();
    }
    
    public ProposalContainer makeDeepCopy() {
        ProposalContainer the_copy = new ProposalContainer();
        Enumeration entries = this.getEntries();
        while (entries.hasMoreElements()) {
            ProposalXml entry = (ProposalXml) entries.nextElement();
            the_copy.addEntry(entry.makeDeepCopy());
        }
        return the_copy;
    }
    
    
    public String toXmlString(int indent) {
        //children
        StringBuffer itemsXmlText = new StringBuffer();
        Enumeration entries = this.getEntries();
        while (entries.hasMoreElements()) {
            ProposalXml entry = (ProposalXml) entries.nextElement();
            itemsXmlText.append(entry.toXmlString(indent));
        }

        return itemsXmlText.toString();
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
     * domElement is the first child element, not the Proposals element itself; every following
     * sibling element becomes an entry whatever its tag, and new entries go after any already
     * held.
     */
    public boolean loadFromElement(Element domElement) {
        Element ele = domElement;
        while (ele != null) {
            ProposalXml new_item = new ProposalXml();
            new_item.loadFromElement(ele);
            this.addEntry(new_item);
            // getNextElement skips whitespace text between tags and returns null after the last
            // element, which ends the loop.
            ele = (Element) getNextElement(ele.getNextSibling());
        }
        return true;
    }
    
}
