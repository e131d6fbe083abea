/*
 * Holds OrderItemsXml groups in insertion order and writes, deep-copies or loads them as
 * consecutive sibling elements with no element of its own around them.
 */
package com.syrevik.Customers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OrderItemsContainer implements CustomersUIHelper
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
		public void addEntry(OrderItemsXml obj)
		{
			objects.addElement(obj);
		}
	
		/**
		 * Because OrderItemsXml does not override equals, removal matches by identity, and only
		 * the first occurrence of a duplicated group is removed.
		 */
		public void removeEntry(OrderItemsXml obj)
		{
			objects.removeElement(obj);
		}

		public Enumeration getEntries()
		{
			return objects.elements();
		}

	/**
	 * Deep-copies each group in order into a fresh container; the copy starts with no UI helper.
	 */
	public OrderItemsContainer makeDeepCopy()
	{
		OrderItemsContainer the_copy = new OrderItemsContainer();
			Enumeration the_entries = getEntries();
			while (the_entries.hasMoreElements())
			{
				OrderItemsXml the_entry = (OrderItemsXml)the_entries.nextElement();
				the_copy.addEntry(the_entry.makeDeepCopy());
			}
		return the_copy;
	}
	

	/**
	 * Groups are written at the indent given, since this container emits no tag; for indent 2 each
	 * OrderItems tag starts four spaces in, and an empty list gives "".
	 */
	public String toXmlString(int indent)
	{
		StringBuffer itemsXmlText = new StringBuffer();
		Enumeration the_entries = getEntries();
		while (the_entries.hasMoreElements())
		{
			OrderItemsXml the_entry = (OrderItemsXml)the_entries.nextElement();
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
	 * Reads the given element and every following element sibling as one OrderItemsXml each, in
	 * document order, without checking tag names.
	 */
	public boolean loadFromElement(Element domElement)
	{
		Element node = domElement;
		while (node != null)
		{
			OrderItemsXml new_item = new OrderItemsXml();
			new_item.loadFromElement(node);
			this.addEntry(new_item);
			node = (Element)getNextElement(node.getNextSibling());
		}
		return true;
	}


}
