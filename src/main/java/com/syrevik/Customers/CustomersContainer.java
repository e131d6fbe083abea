/*
 * Keeps CustomersXml objects in insertion order and serializes, copies or loads them as a run of
 * sibling elements, with no wrapper element of its own.
 */
package com.syrevik.Customers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CustomersContainer implements CustomersUIHelper
{
		Vector objects = new Vector();
    Object mUIHelper = null;

    public Object getUIHelper()
    {
        return mUIHelper;
    }

    public void setUIHelper(Object helper)
    {
        mUIHelper = helper;
    }
		public void addEntry(CustomersXml obj)
		{
			objects.addElement(obj);
		}
	
		/**
		 * Vector.removeElement drops only the first match, and since CustomersXml does not
		 * override equals the match is by identity; added duplicates stay until removed one at a
		 * time.
		 */
		public void removeEntry(CustomersXml obj)
		{
			objects.removeElement(obj);
		}

		public Enumeration getEntries()
		{
			return objects.elements();
		}

	public CustomersContainer makeDeepCopy()
	{
		CustomersContainer the_copy = new CustomersContainer();
			Enumeration the_entries = getEntries();
			while (the_entries.hasMoreElements())
			{
				CustomersXml the_entry = (CustomersXml)the_entries.nextElement();
				the_copy.addEntry(the_entry.makeDeepCopy());
			}
		return the_copy;
	}
	

	/**
	 * Every entry gets the same indent that was passed in, because the container writes no tag of
	 * its own; an empty container yields an empty string.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer itemsXmlText = new StringBuffer();
		Enumeration the_entries = getEntries();
		while (the_entries.hasMoreElements())
		{
			CustomersXml the_entry = (CustomersXml)the_entries.nextElement();
			itemsXmlText.append(the_entry.toXmlString(indent));
		}
		return itemsXmlText.toString();
	}
	
	public Node getNextElement(Node node)
   {
     while (node != null)
     {
      if (node instanceof Element)
         return node;
      node = node.getNextSibling();
     }
      return null;
   }

	/**
	 * domElement is the first element to load, not a parent: it and each following sibling element
	 * become one new entry, whatever their tag name, until no element sibling remains.
	 */
	public boolean loadFromElement(Element domElement)
	{
		Element node = domElement;
		while (node != null)
		{
			CustomersXml new_item = new CustomersXml();
			new_item.loadFromElement(node);
			this.addEntry(new_item);
			node = (Element)getNextElement(node.getNextSibling());
		}
		return true;
	}


}
