/*
 * Stores OrderXml objects in insertion order and writes, deep-copies or loads them as one run of
 * sibling Order elements, without a wrapper element.
 */
package com.syrevik.Customers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OrderContainer implements CustomersUIHelper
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
		public void addEntry(OrderXml obj)
		{
			objects.addElement(obj);
		}
	
		/**
		 * Matches by identity, since OrderXml does not override equals, and removes only the first
		 * occurrence if the same order was added twice.
		 */
		public void removeEntry(OrderXml obj)
		{
			objects.removeElement(obj);
		}

		public Enumeration getEntries()
		{
			return objects.elements();
		}

	public OrderContainer makeDeepCopy()
	{
		OrderContainer the_copy = new OrderContainer();
			Enumeration the_entries = getEntries();
			while (the_entries.hasMoreElements())
			{
				OrderXml the_entry = (OrderXml)the_entries.nextElement();
				the_copy.addEntry(the_entry.makeDeepCopy());
			}
		return the_copy;
	}
	

	/**
	 * Orders are appended in list order at the indent received, because the container adds no
	 * enclosing tag; no orders yields "".
	 */
	public String toXmlString(int indent)
	{
		StringBuffer itemsXmlText = new StringBuffer();
		Enumeration the_entries = getEntries();
		while (the_entries.hasMoreElements())
		{
			OrderXml the_entry = (OrderXml)the_entries.nextElement();
			itemsXmlText.append(the_entry.toXmlString(indent));
		}
		return itemsXmlText.toString();
	}
	
	/**
	 * Returns node itself if it is an element, otherwise the next element sibling, or null once
	 * the siblings run out.
	 */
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
	 * Starting from the given element, each element sibling becomes one OrderXml regardless of its
	 * tag name; text nodes between them are skipped by getNextElement.
	 */
	public boolean loadFromElement(Element domElement)
	{
		Element node = domElement;
		while (node != null)
		{
			OrderXml new_item = new OrderXml();
			new_item.loadFromElement(node);
			this.addEntry(new_item);
			node = (Element)getNextElement(node.getNextSibling());
		}
		return true;
	}


}
