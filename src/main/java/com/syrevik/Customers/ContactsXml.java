/*
 * Wrapper for a contacts list. It writes a Contacts element whose children are the Contact
 * elements produced by its ContactContainer, and reads them back the same way. Add, remove and
 * enumerate are passed straight to that container.
 */
package com.syrevik.Customers;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ContactsXml implements CustomersUIHelper
{
	String m_displayString = null;
	Object mUIHelper = null;
	/**
	 * getcontactsCollection returns this same container, so changes made through it show here.
	 */
	ContactContainer m_contacts =  new ContactContainer();
	public ContactsXml()
	{
	}

  public ContactsXml(String displayString)
  {
    m_displayString = displayString;
  }
  
	/**
	 * The copy gets its own container, holding a copy of each of this one's ContactXml objects.
	 */
	public ContactsXml makeDeepCopy()
	{
		ContactsXml the_copy = new ContactsXml();
		the_copy.m_displayString = this.m_displayString;
		the_copy.m_contacts = this.m_contacts.makeDeepCopy();
		return the_copy;
	}
	public Object getUIHelper()
	{
		return mUIHelper;
	}
	public void setUIHelper( Object helper )
	{
		mUIHelper = helper;
	}
	public void addTocontacts(ContactXml obj)
	{
		m_contacts.addEntry(obj);
	}
  public void removeFromcontacts(ContactXml obj)
  {
    m_contacts.removeEntry(obj);
  }
	/**
	 * The Enumeration reads the container's live Vector.
	 */
	public Enumeration getcontacts()
	{
		return m_contacts.getEntries();
	}
	public ContactContainer getcontactsCollection()
	{
		return m_contacts;
	}

	/**
	 * With no contacts, the result is an opening and a closing tag on separate lines with nothing
	 * between them.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer padding = new StringBuffer();
		for (int i = 0; i < indent; i++)
		{
			padding.append("  ");
		}
    StringBuffer thisXmlText = new StringBuffer();
    thisXmlText.append(padding.toString());
		thisXmlText.append("<Contacts");
		thisXmlText.append(">").append("\n");
		thisXmlText.append(m_contacts.toXmlString(indent+1));
		thisXmlText.append(padding.toString());
		thisXmlText.append("</Contacts>").append("\n");
    return thisXmlText.toString();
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
	 * The first child element is passed on, and the container reads it and every later sibling as
	 * a contact. Loading appends to the current list instead of replacing it. With no child
	 * element, nothing changes.
	 */
	public boolean loadFromElement(Element domElement)
	{
		NamedNodeMap attrs = domElement.getAttributes();
		String value = "";
		Element node = (Element) this.getNextElement(domElement.getFirstChild());
		if (node == null)
			return true;
		m_contacts.loadFromElement(node);
		return true;
	}

	public String toString()
	{
    if (m_displayString != null)
    	return m_displayString;
    else
			return "Contacts";
	}
}
