/*
 * Keeps an ordered list of ProspectsXml entries and serializes, copies and loads them as a group.
 * loadFromElement builds the list from a run of sibling elements, and toXmlString writes the
 * entries back one after another at the same indent.
 */
package com.syrevik.Argo_model;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProspectsContainer implements Argo_modelUIHelper
{
	
    /**
     * A raw Vector in insertion order. Duplicates are allowed, and removeEntry drops only the
     * first match.
     */
    Vector objects = new Vector();

    
    public void addEntry(ProspectsXml obj) {
        objects.addElement(obj);
    }
    
    public void removeEntry(ProspectsXml obj) {
        objects.removeElement(obj);
    }

    public java.util.Enumeration getEntries() {
        return objects.elements();
    }
  
    
    public ProspectsContainer makeDeepCopy() {
        ProspectsContainer the_copy = new ProspectsContainer();
        Enumeration entries = getEntries();
        while (entries.hasMoreElements()) {
        	ProspectsXml entry = (ProspectsXml) entries.nextElement();
            the_copy.addEntry(entry.makeDeepCopy());
        }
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

    
    public String toXmlString(int indent) {
      StringBuffer itemsXmlText = new StringBuffer();
      
      Enumeration entries = getEntries();
      while (entries.hasMoreElements()) {
        ProspectsXml entry = (ProspectsXml) entries.nextElement();
        itemsXmlText.append(entry.toXmlString(indent));
        }
      return itemsXmlText.toString();
    }
  
    
    public Node getNextElement(Node node) {
      while (node != null)
        {
        if (node instanceof Element)
          return node;
        
        node = node.getNextSibling();
        }
      return null;
    }
    
    
    /**
     * The given element is itself the first entry. It and each later sibling element each become
     * one new ProspectsXml, appended after any entries the list already holds. A null argument
     * adds nothing, and the result is always true.
     */
    public boolean loadFromElement(org.w3c.dom.Element domElement) {
      Element node = domElement;
      while (node != null) {
        ProspectsXml new_item = new ProspectsXml();
        new_item.loadFromElement(node);
        addEntry(new_item);
        
        node = (Element)getNextElement(node.getNextSibling());
      }
    
      return true;
    }

    
}
