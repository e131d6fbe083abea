/*
 * Models one customer as a Name, a MainContact and three child collections (orders, contacts,
 * proposals), and converts it to and from XML. toXmlString writes a Customer element with encoded
 * attributes, then has each collection write itself one indent level deeper in the order orders,
 * contacts, proposals. loadFromElement reads the two attributes and gives the child elements to
 * those collections by position, so reading expects the order that writing produces.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CustomerXml implements CustomersUIHelper
{
    String                m_displayString        = null;
    Object                mUIHelper              = null;


		protected String	m_Name = "";
		public CustomerXml()	{;}
		public CustomerXml(String displayString)	{ m_displayString = displayString; }
		/**
		 * Strings are shared, since they are immutable, and each child collection makes its own
		 * deep copy; mUIHelper is not assigned, so the copy starts with no UI helper.
		 */
		public CustomerXml makeDeepCopy()
		{
			CustomerXml the_copy = new CustomerXml();
			the_copy.m_displayString = m_displayString;

			the_copy.m_Name = m_Name;

			the_copy.m_MainContact = m_MainContact;

			the_copy.m_orders = m_orders.makeDeepCopy();

			the_copy.m_contacts = m_contacts.makeDeepCopy();

			the_copy.m_proposals = m_proposals.makeDeepCopy();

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

		public String getName()			{ return m_Name;	}
		public void setName(String val)	{ m_Name = val;	}
		protected String	m_MainContact = "";
		public String getMainContact()			{ return m_MainContact;	}
		public void setMainContact(String val)	{ m_MainContact = val;	}
    protected OrdersXml	m_orders = new OrdersXml("Orders");
		public OrdersXml getorders()	{ return m_orders; }
    protected ContactsXml	m_contacts = new ContactsXml("Contacts");
		public ContactsXml getcontacts()	{ return m_contacts; }
    protected ProposalsXml	m_proposals = new ProposalsXml("Proposals");
		public ProposalsXml getproposals()	{ return m_proposals; }

	/**
	 * Each indent level adds two spaces, so indent 1 puts the Customer tags two spaces in and its
	 * collections, at indent 2, four spaces in; the result ends with a newline.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer padding = new StringBuffer();
		for (int i = 0; i < indent; i++)
			padding.append("  ");
		
		String summaryXmlText = (padding.toString() + "<Customer");

		summaryXmlText += " Name=\"" + CDataFilter.encode(m_Name) + "\"";
		summaryXmlText += " MainContact=\"" + CDataFilter.encode(m_MainContact) + "\"";
	summaryXmlText += ">\n";

    summaryXmlText += m_orders.toXmlString(indent + 1);
    summaryXmlText += m_contacts.toXmlString(indent + 1);
    summaryXmlText += m_proposals.toXmlString(indent + 1);
	
		summaryXmlText += (padding.toString() + "</Customer>")+"\n";
	return summaryXmlText;
	
	}
	
	/**
	 * Starts at node itself and skips text, comment and other non-element siblings; returns null
	 * when node is null or no element follows.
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

	public boolean loadFromElement(Element domElement)
	{
		NamedNodeMap attrs = domElement.getAttributes();

		String value = new String("");

		// getNamedItem returns null for a missing attribute, so this line, and the MainContact
		// read below, throw NullPointerException unless both attributes are present.
		value = attrs.getNamedItem("Name").getNodeValue();
						setName(value);
						System.out.println("    Customer.Name="+value);

		value = attrs.getNamedItem("MainContact").getNodeValue();
						setMainContact(value);
						System.out.println("    Customer.MainContact="+value);

			// Children are matched by position, not tag name: first element to orders, second to
			// contacts, third to proposals; with fewer children the remaining collections are left
			// as they were and true is still returned.
			Element node = (Element)getNextElement(domElement.getFirstChild());
			if (node == null)
				return true;


			m_orders.loadFromElement(node);
			node = (Element)getNextElement(node.getNextSibling());
			if (node == null)
				return true;


			m_contacts.loadFromElement(node);
			node = (Element)getNextElement(node.getNextSibling());
			if (node == null)
				return true;


			m_proposals.loadFromElement(node);

		return true;
	}

	public String toString() 
	{ 
			if (m_displayString != null)
				return m_displayString; 
			
			return "Customer";		
	}


}
