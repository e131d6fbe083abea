/*
 * Ordered list of ContactXml entries kept in a Vector. It writes the list by joining each entry's
 * XML at the same indent, with no wrapping element. It loads from a run of sibling elements that
 * begins at a given first element. ContactsXml uses it as its contacts list.
 */
package com.syrevik.Customers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContactContainer implements CustomersUIHelper
{
	/**
	 * Insertion order is kept; it is also the order of serialization and of getEntries.
	 */
	Vector objects = new Vector();

	Object mUIHelper = null;

	public ContactContainer()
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

	public void addEntry(ContactXml obj)
	{
		objects.addElement(obj);
	}

	/**
	 * removeElement drops only the first match under equals; ContactXml does not override equals,
	 * so the match is by identity.
	 */
	public void removeEntry(ContactXml obj)
	{
		objects.removeElement(obj);
	}

	public Enumeration getEntries()
	{
		return objects.elements();
	}

	/**
	 * The copy gets a new Vector holding a copy of each ContactXml, so edits, adds and removes in
	 * one container do not show in the other.
	 */
	public ContactContainer makeDeepCopy()
	{
		ContactContainer the_copy = new ContactContainer();

		Enumeration entries = this.getEntries();
		while (entries.hasMoreElements())
		{
			ContactXml entry = (ContactXml) entries.nextElement();
			the_copy.addEntry(entry.makeDeepCopy());
		}
		return the_copy;
	}

	/**
	 * An empty container returns an empty string, so the enclosing element gets no children.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer itemsXmlText = new StringBuffer();
		Enumeration entries = this.getEntries();
		while (entries.hasMoreElements())
		{
			ContactXml entry = (ContactXml) entries.nextElement();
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
	 * The argument is the first child element, not the parent. It and each later sibling element
	 * are read as a Contact, whatever their tag. Entries are appended to any already held. A null
	 * argument adds nothing.
	 */
	public boolean loadFromElement(Element firstChildElement)
	{
		Element node = firstChildElement;
		while (node != null)
		{
			ContactXml new_item = new ContactXml();
			new_item.loadFromElement(node);
			this.addEntry(new_item);
			// Searching from the next sibling prevents finding node again; the cast holds because
			// getNextElement returns only Elements or null.
			node = (Element) this.getNextElement(node.getNextSibling());
		}
		return true;
	}
}
