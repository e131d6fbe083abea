/*
 * Ordered list of CustomerXml entries kept in a Vector. It serializes them by joining each entry's
 * XML at one indent, with no wrapping element. It loads by turning each element in a run of
 * siblings into a new CustomerXml.
 */
package com.syrevik.Customers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CustomerContainer implements CustomersUIHelper
{
	/**
	 * Insertion order is kept and decides both serialization order and enumeration order.
	 */
	Vector objects = new Vector();

	Object mUIHelper = null;

	public CustomerContainer()
	{
	}

	public Object getUIHelper()
	{
		return mUIHelper;
	}

	public void setUIHelper(Object helper)
	{
		mUIHelper = helper;
	}

	public void addEntry(CustomerXml obj)
	{
		objects.addElement(obj);
	}

	/**
	 * removeElement takes out only the first element equal to obj; the rest stay.
	 */
	public void removeEntry(CustomerXml obj)
	{
		objects.removeElement(obj);
	}

	public Enumeration getEntries()
	{
		return objects.elements();
	}

	/**
	 * The Vector is new and each CustomerXml entry is copied through its own makeDeepCopy.
	 */
	public CustomerContainer makeDeepCopy()
	{
		CustomerContainer the_copy = new CustomerContainer();

		Enumeration entries = this.getEntries();
		while (entries.hasMoreElements())
		{
			CustomerXml entry = (CustomerXml) entries.nextElement();
			the_copy.addEntry(entry.makeDeepCopy());
		}
		return the_copy;
	}

	/**
	 * An empty container yields an empty string.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer itemsXmlText = new StringBuffer();
		Enumeration entries = this.getEntries();
		while (entries.hasMoreElements())
		{
			CustomerXml entry = (CustomerXml) entries.nextElement();
			itemsXmlText.append(entry.toXmlString(indent));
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
	 * The argument is the first element of the run, not its parent. Every following sibling
	 * element is read as a customer, whatever its tag. New entries go after existing ones. A null
	 * argument leaves the list as it is.
	 */
	public boolean loadFromElement(Element firstChildElement)
	{
		Element node = firstChildElement;
		while (node != null)
		{
			CustomerXml new_item = new CustomerXml();
			new_item.loadFromElement(node);
			this.addEntry(new_item);
			// The next search starts past node, so the loop always advances; the cast holds
			// because getNextElement returns only Elements or null.
			node = (Element) this.getNextElement(node.getNextSibling());
		}
		return true;
	}
}
