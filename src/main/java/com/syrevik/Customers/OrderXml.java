/*
 * Represents an Order with an OrderNumber attribute and a list of OrderItemsXml groups held in
 * m_orderItemss. Writing emits the Order tag, each group one indent level deeper, then the closing
 * tag. Loading reads OrderNumber and passes the first child element to m_orderItemss, which treats
 * it and its element siblings as groups. makeDeepCopy copies the number and display string and
 * deep-copies the groups, leaving the UI helper unset.
 */
package com.syrevik.Customers;

import com.jalnerex.xml.CDataFilter;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class OrderXml implements CustomersUIHelper
{
    String                m_displayString        = null;
    Object                mUIHelper              = null;


		protected String	m_OrderNumber = "";
		public OrderXml()	{;}
		public OrderXml(String displayString)	{ m_displayString = displayString; }
		public OrderXml makeDeepCopy()
		{
			OrderXml the_copy = new OrderXml();
			the_copy.m_displayString = m_displayString;

			the_copy.m_OrderNumber = m_OrderNumber;

			the_copy.m_orderItemss = m_orderItemss.makeDeepCopy();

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

		public String getOrderNumber()			{ return m_OrderNumber;	}
		public void setOrderNumber(String val)	{ m_OrderNumber = val;	}
    /**
     * getorderItemssCollection below hands out this container itself, so groups added or removed
     * through it change this order.
     */
    OrderItemsContainer	m_orderItemss = new OrderItemsContainer();
		public void addToorderItemss(OrderItemsXml obj)							{ m_orderItemss.addEntry(obj);			}
		public void removeFromorderItemss(OrderItemsXml obj)					{ m_orderItemss.removeEntry(obj);			}
		public Enumeration getorderItemss()								{ return m_orderItemss.getEntries();	}
		public OrderItemsContainer getorderItemssCollection()					{ return m_orderItemss;																}

	/**
	 * With indent 1 the Order tags start two spaces in and each OrderItems group four spaces in;
	 * the number is encoded with CDataFilter before it goes into the attribute.
	 */
	public String toXmlString(int indent)
	{
		StringBuffer padding = new StringBuffer();
		for (int i = 0; i < indent; i++)
			padding.append("  ");
		
		String summaryXmlText = (padding.toString() + "<Order");

		summaryXmlText += " OrderNumber=\"" + CDataFilter.encode(m_OrderNumber) + "\"";
	summaryXmlText += ">\n";

    summaryXmlText += m_orderItemss.toXmlString(indent + 1);
	
		summaryXmlText += (padding.toString() + "</Order>")+"\n";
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

		// OrderNumber must be present; when it is missing, getNamedItem returns null and this line
		// throws NullPointerException.
		value = attrs.getNamedItem("OrderNumber").getNodeValue();
						setOrderNumber(value);
						System.out.println("    Order.OrderNumber="+value);

			// Only the first child element is passed on; m_orderItemss walks its element siblings
			// itself, and with no child element the method returns true with nothing loaded.
			Element node = (Element)getNextElement(domElement.getFirstChild());
			if (node == null)
				return true;


			m_orderItemss.loadFromElement(node);

		return true;
	}

	/**
	 * Falls back to the element name when no display string was passed to the constructor.
	 */
	public String toString() 
	{ 
			if (m_displayString != null)
				return m_displayString; 
			
			return "Order";		
	}


}
