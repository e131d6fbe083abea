/*
 * A contact with a name, a phone and one nested address. It is written as a Contact element with
 * Name and Phone attributes, wrapping the address element one indent deeper, and read back from
 * that same shape. makeDeepCopy gives the copy its own address object.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ContactXml implements CustomersUIHelper
{
	String m_displayString = null;
	Object mUIHelper = null;
	protected String m_Name = "";
	protected String m_Phone = "";
	/**
	 * Never null and has no setter; loading fills this same object instead of replacing it.
	 */
	protected AddressXml m_address = new AddressXml("Address");
	public ContactXml()
	{
	}

  public ContactXml(String displayString)
  {
    m_displayString = displayString;
  }
  
	/**
	 * The UI helper is not copied, so the copy starts with none.
	 */
	public ContactXml makeDeepCopy()
	{
		ContactXml the_copy = new ContactXml();
		the_copy.m_displayString = this.m_displayString;		
		the_copy.m_Name = this.m_Name;		
		the_copy.m_Phone = this.m_Phone;		
		// The address itself is copied, so edits to the copy's address do not reach the original.
		the_copy.m_address = this.m_address.makeDeepCopy();
		return the_copy;
	}
	public Object getUIHelper()
	{
		return mUIHelper;
	}
	public void setUIHelper(Object helper)
	{
		mUIHelper = helper;
	}
	public String getName()
	{
		return m_Name;
	}
	public void setName(String val)
	{
		m_Name = val;
	}
	public String getPhone()
	{
		return m_Phone;
	}
	public void setPhone(String val)
	{
		m_Phone = val;
	}
	public AddressXml getaddress()
	{
		return m_address;
	}

	/**
	 * With indent 1, <Contact and </Contact> get two leading spaces and the Address line gets
	 * four, because the address is written at indent 2.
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
		thisXmlText.append("<Contact");
		thisXmlText.append(" Name=\"").append(CDataFilter.encode(m_Name)).append("\"");
		thisXmlText.append(" Phone=\"").append(CDataFilter.encode(m_Phone)).append("\"");
		thisXmlText.append(">").append("\n");
		thisXmlText.append(m_address.toXmlString(indent+1));
		thisXmlText.append(padding.toString());
		thisXmlText.append("</Contact>").append("\n");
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
	 * Name and Phone must be present, or getNodeValue on a null item throws. The address is read
	 * from the first child element, whatever its tag. With no child element, the address keeps its
	 * current values, which are empty strings on a new contact.
	 */
	public boolean loadFromElement(Element domElement)
	{
		NamedNodeMap attrs = domElement.getAttributes();
		String value = "";
		value = attrs.getNamedItem("Name").getNodeValue();
		this.setName(value);
		System.out.println("    Contact.Name=" + value);
		value = attrs.getNamedItem("Phone").getNodeValue();
		this.setPhone(value);
		System.out.println("    Contact.Phone=" + value);
		Element node = (Element) this.getNextElement(domElement.getFirstChild());
		if (node == null)
			return true;
		m_address.loadFromElement(node);
		return true;
	}

	public String toString()
	{
    if (m_displayString != null)
    	return m_displayString;
    else
			return "Contact";
	}
}
