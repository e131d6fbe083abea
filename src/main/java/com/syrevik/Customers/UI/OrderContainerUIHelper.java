/*
 * Adds one tree node per OrderXml in an OrderContainer under the given parent, then has each
 * order's helper populate its node.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderContainer;
import com.syrevik.Customers.OrderXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class OrderContainerUIHelper {

    private OrderContainer m_obj;
    public OrderContainerUIHelper(OrderContainer obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem) {
        // Entries are cast to OrderXml, so the container must hold only those; an empty container
        // adds nothing.
        Enumeration entries = this.m_obj.getEntries();
        while( entries.hasMoreElements() ) {
            OrderXml entry = (OrderXml) entries.nextElement();
            OrderXmlUIHelper Order_helper = new OrderXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            // The model gets its helper before its children are added.
            entry.setUIHelper(Order_helper);
            outerItem.add(new_node);
            Order_helper.populateTreeView(new_node);
        }
    }

}
