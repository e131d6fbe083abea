/*
 * An address with four text fields: line, city, state and zip. It writes them as a self-closing
 * Address element and reads them back from a DOM element's attributes of the same names.
 * makeDeepCopy copies the strings and the display label but not the UI helper. toString returns
 * the display label, or "Address" when none was given.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AddressXml implements CustomersUIHelper
{
	/**
	 * Set only by the one-argument constructor; while null, toString falls back to "Address".
	 */
	String m_displayString = null;
	/**
	 * Opaque object attached by UI code, for example a tree helper; makeDeepCopy does not carry it
	 * over.
	 */
	Object mUIHelper = null;
	protected String m_Line1 = "";
	protected String m_City = "";
	protected String m_State = "";
	protected String m_Zip = "";
	public AddressXml()
	{
	}

  public AddressXml(String displayString)
  {
    m_displayString = displayString;
  }
  
	/**
	 * Strings cannot change, so sharing the references gives an independent copy; the copy's
	 * mUIHelper stays null.
	 */
	public AddressXml makeDeepCopy()
	{
		AddressXml the_copy = new AddressXml();
		the_copy.m_displayString = this.m_displayString;		
		the_copy.m_Line1 = this.m_Line1;		
		the_copy.m_City = this.m_City;		
		the_copy.m_State = this.m_State;		
		the_copy.m_Zip = this.m_Zip;		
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
	public String getLine1()
	{
		return m_Line1;
	}
	public void setLine1(String val)
	{
		m_Line1 = val;
	}
	public String getCity()
	{
		return m_City;
	}
	public void setCity(String val)
	{
		m_City = val;
	}
	public String getState()
	{
		return m_State;
	}
	public void setState(String val)
	{
		m_State = val;
	}
	public String getZip()
	{
		return m_Zip;
	}
	public void setZip(String val)
	{
		m_Zip = val;
	}

	/**
	 * Each indent level adds two spaces, so indent 2 gives four leading spaces. Each value goes
	 * through CDataFilter.encode before it is quoted. The line ends with "/> " and a newline.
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
		thisXmlText.append("<Address");
		thisXmlText.append(" Line1=\"").append(CDataFilter.encode(m_Line1)).append("\"");
		thisXmlText.append(" City=\"").append(CDataFilter.encode(m_City)).append("\"");
		thisXmlText.append(" State=\"").append(CDataFilter.encode(m_State)).append("\"");
		thisXmlText.append(" Zip=\"").append(CDataFilter.encode(m_Zip)).append("\"");
		thisXmlText.append("/> ").append("\n");
    return thisXmlText.toString();
	}

	/**
	 * Returns node itself if it is an Element, otherwise the first later sibling that is, or null;
	 * text and comment nodes between elements are skipped.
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
	 * All four attributes must be present. getNamedItem returns null for a missing one, and
	 * getNodeValue then throws a NullPointerException. Each value is echoed to standard output,
	 * and the method returns true whenever it completes.
	 */
	public boolean loadFromElement(Element domElement)
	{
		NamedNodeMap attrs = domElement.getAttributes();
		String value = "";
		value = attrs.getNamedItem("Line1").getNodeValue();
		this.setLine1(value);
		System.out.println("    Address.Line1=" + value);
		value = attrs.getNamedItem("City").getNodeValue();
		this.setCity(value);
		System.out.println("    Address.City=" + value);
		value = attrs.getNamedItem("State").getNodeValue();
		this.setState(value);
		System.out.println("    Address.State=" + value);
		value = attrs.getNamedItem("Zip").getNodeValue();
		this.setZip(value);
		System.out.println("    Address.Zip=" + value);
		Element node = (Element) this.getNextElement(domElement.getFirstChild());
		return true;
	}

	public String toString()
	{
    if (m_displayString != null)
    	return m_displayString;
    else
			return "Address";
	}
}
