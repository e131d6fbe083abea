/*
 * Adds one tree node per OrderItemXml in an OrderItemContainer under the given parent, then has
 * each item's helper populate its node.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemContainer;
import com.syrevik.Customers.OrderItemXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class OrderItemContainerUIHelper {

    private OrderItemContainer m_obj;
    public OrderItemContainerUIHelper(OrderItemContainer obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem) {
        // Entries are cast to OrderItemXml, so the container must hold only those; an empty
        // container adds nothing.
        Enumeration entries = this.m_obj.getEntries();
        while( entries.hasMoreElements() ) {
            OrderItemXml entry = (OrderItemXml) entries.nextElement();
            OrderItemXmlUIHelper OrderItem_helper = new OrderItemXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            // The model gets its helper before its children are added.
            entry.setUIHelper(OrderItem_helper);
            outerItem.add(new_node);
            OrderItem_helper.populateTreeView(new_node);
        }
    }

}
