/*
 * Represents one order item, a leaf element with ItemName and Description attributes and no
 * children. toXmlString writes it as one self-closing OrderItem tag, and loadFromElement reads
 * both attributes back, printing each to standard output. makeDeepCopy copies the two strings and
 * the display string but not the UI helper.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class OrderItemXml implements CustomersUIHelper
{
    String                m_displayString        = null;
    Object                mUIHelper              = null;


		protected String	m_ItemName = "";
		public OrderItemXml()	{;}
		public OrderItemXml(String displayString)	{ m_displayString = displayString; }
		public OrderItemXml makeDeepCopy()
		{
			OrderItemXml the_copy = new OrderItemXml();
			the_copy.m_displayString = m_displayString;

			the_copy.m_ItemName = m_ItemName;

			the_copy.m_Description = m_Description;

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

		public String getItemName()			{ return m_ItemName;	}
		public void setItemName(String val)	{ m_ItemName = val;	}
		protected String	m_Description = "";
		public String getDescription()			{ return m_Description;	}
		public void setDescription(String val)	{ m_Description = val;	}

	/**
	 * With indent 3 the tag gets six leading spaces; both values pass through CDataFilter.encode,
	 * and the tag ends with "/>", a space and a newline.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer padding = new StringBuffer();
		for (int i = 0; i < indent; i++)
			padding.append("  ");
		
		String summaryXmlText = (padding.toString() + "<OrderItem");

		summaryXmlText += " ItemName=\"" + CDataFilter.encode(m_ItemName) + "\"";
		summaryXmlText += " Description=\"" + CDataFilter.encode(m_Description) + "\"";
	summaryXmlText += "/> \n";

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

		// Both attributes must exist: getNamedItem returns null for a missing one, and the chained
		// getNodeValue call then throws NullPointerException.
		value = attrs.getNamedItem("ItemName").getNodeValue();
						setItemName(value);
						System.out.println("    OrderItem.ItemName="+value);

		value = attrs.getNamedItem("Description").getNodeValue();
						setDescription(value);
						System.out.println("    OrderItem.Description="+value);

			Element node = (Element)getNextElement(domElement.getFirstChild());

		return true;
	}

	/**
	 * Returns the text given to the one-argument constructor, or the element name when none was
	 * given.
	 */
	public String toString() 
	{ 
			if (m_displayString != null)
				return m_displayString; 
			
			return "OrderItem";		
	}


}
