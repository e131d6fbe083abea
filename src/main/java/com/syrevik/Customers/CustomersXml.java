/*
 * Represents a Customers element: a CustomerCategory attribute plus CustomerXml children held in
 * m_customers. toXmlString writes the opening tag with the encoded category, then the children one
 * indent level deeper, then the closing tag. loadFromElement reads the category and gives the
 * first child element to m_customers, which takes that element and its element siblings.
 * makeDeepCopy copies the category and display string and deep-copies the children, leaving the UI
 * helper unset.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CustomersXml implements CustomersUIHelper
{
    String                m_displayString        = null;
    Object                mUIHelper              = null;


		protected String	m_CustomerCategory = "";
		public CustomersXml()	{;}
		public CustomersXml(String displayString)	{ m_displayString = displayString; }
		public CustomersXml makeDeepCopy()
		{
			CustomersXml the_copy = new CustomersXml();
			the_copy.m_displayString = m_displayString;

			the_copy.m_CustomerCategory = m_CustomerCategory;

			the_copy.m_customers = m_customers.makeDeepCopy();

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

		public String getCustomerCategory()			{ return m_CustomerCategory;	}
		public void setCustomerCategory(String val)	{ m_CustomerCategory = val;	}
    /**
     * The add, remove and get methods below delegate to this container; getcustomersCollection
     * returns the container itself, so changes made through it change this object.
     */
    CustomerContainer	m_customers = new CustomerContainer();
		public void addTocustomers(CustomerXml obj)							{ m_customers.addEntry(obj);			}
		public void removeFromcustomers(CustomerXml obj)					{ m_customers.removeEntry(obj);			}
		public Enumeration getcustomers()								{ return m_customers.getEntries();	}
		public CustomerContainer getcustomersCollection()					{ return m_customers;																}

	public String toXmlString(int indent)
	{
		StringBuffer padding = new StringBuffer();
		for (int i = 0; i < indent; i++)
			padding.append("  ");
		
		String summaryXmlText = (padding.toString() + "<Customers");

		summaryXmlText += " CustomerCategory=\"" + CDataFilter.encode(m_CustomerCategory) + "\"";
	summaryXmlText += ">\n";

    summaryXmlText += m_customers.toXmlString(indent + 1);
	
		summaryXmlText += (padding.toString() + "</Customers>")+"\n";
	return summaryXmlText;
	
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

	public boolean loadFromElement(Element domElement)
	{
		NamedNodeMap attrs = domElement.getAttributes();

		String value = new String("");

		// Throws NullPointerException if CustomerCategory is absent, since getNamedItem returns
		// null for a missing attribute.
		value = attrs.getNamedItem("CustomerCategory").getNodeValue();
						setCustomerCategory(value);
						System.out.println("    Customers.CustomerCategory="+value);

			// Whitespace text and other non-element children are skipped; with no child element
			// the customer list keeps what it already held and true is still returned.
			Element node = (Element)getNextElement(domElement.getFirstChild());
			if (node == null)
				return true;


			m_customers.loadFromElement(node);

		return true;
	}

	public String toString() 
	{ 
			if (m_displayString != null)
				return m_displayString; 
			
			return "Customers";		
	}


}
