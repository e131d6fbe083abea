/*
 * Adds one tree node per OrderItemsXml entry in a container, in the container's enumeration order,
 * under a given parent node. For each entry it creates an OrderItemsXmlUIHelper, attaches the
 * helper to the entry, adds the node, and lets the helper fill that node's subtree.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemsContainer;
import com.syrevik.Customers.OrderItemsXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class OrderItemsContainerUIHelper
{
    private OrderItemsContainer m_obj;

    public OrderItemsContainerUIHelper(OrderItemsContainer obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        Enumeration entries = m_obj.getEntries();
        while (entries.hasMoreElements())
        {
            // The cast expects every entry to be an OrderItemsXml; any other type throws
            // ClassCastException.
            OrderItemsXml entry = (OrderItemsXml) entries.nextElement();

            OrderItemsXmlUIHelper OrderItems_helper = new OrderItemsXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            entry.setUIHelper(OrderItems_helper);
            outerItem.add(new_node);

            // populate below
            OrderItems_helper.populateTreeView(new_node);
        }
    }
}
