/*
 * Wraps a list of OrderItemXml objects as an OrderItems element with no attributes. toXmlString
 * emits the opening tag, the items one indent level deeper and the closing tag. loadFromElement
 * passes the first child element to m_orderItems, which reads it and every following element
 * sibling as an item. makeDeepCopy deep-copies the items and keeps the display string but leaves
 * the UI helper unset.
 */
package com.syrevik.Customers;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class OrderItemsXml implements CustomersUIHelper
{
    String                m_displayString        = null;
    Object                mUIHelper              = null;


    /**
     * The add, remove and get methods delegate to this list, and getorderItemsCollection returns
     * it directly, so edits through that reference change this object.
     */
    OrderItemContainer	m_orderItems = new OrderItemContainer();
		public void addToorderItems(OrderItemXml obj)							{ m_orderItems.addEntry(obj);			}
		public void removeFromorderItems(OrderItemXml obj)					{ m_orderItems.removeEntry(obj);			}
		public Enumeration getorderItems()								{ return m_orderItems.getEntries();	}
		public OrderItemContainer getorderItemsCollection()					{ return m_orderItems;																}
		public OrderItemsXml()	{;}
		public OrderItemsXml(String displayString)	{ m_displayString = displayString; }
		public OrderItemsXml makeDeepCopy()
		{
			OrderItemsXml the_copy = new OrderItemsXml();
			the_copy.m_displayString = m_displayString;

			the_copy.m_orderItems = m_orderItems.makeDeepCopy();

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

	public String toXmlString(int indent)
	{
		StringBuffer padding = new StringBuffer();
		for (int i = 0; i < indent; i++)
			padding.append("  ");
		
		String summaryXmlText = (padding.toString() + "<OrderItems");

	summaryXmlText += ">\n";

    summaryXmlText += m_orderItems.toXmlString(indent + 1);
	
		summaryXmlText += (padding.toString() + "</OrderItems>")+"\n";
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

			// With no child element nothing is loaded and true is still returned, so an empty
			// OrderItems element reads back as an empty list.
			Element node = (Element)getNextElement(domElement.getFirstChild());
			if (node == null)
				return true;


			m_orderItems.loadFromElement(node);

		return true;
	}

	public String toString() 
	{ 
			if (m_displayString != null)
				return m_displayString; 
			
			return "OrderItems";		
	}


}
