/*
 * Adds one tree node per CustomerXml in a CustomerContainer under the given parent node, then has
 * each customer's helper populate its node.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.CustomerContainer;
import com.syrevik.Customers.CustomerXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class CustomerContainerUIHelper {

    private CustomerContainer m_obj;
    public CustomerContainerUIHelper(CustomerContainer obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem) {
        // Entries are cast to CustomerXml, so the container must hold only those; with no entries
        // nothing is added.
        Enumeration entries = this.m_obj.getEntries();
        while( entries.hasMoreElements() ) {
            CustomerXml entry = (CustomerXml) entries.nextElement();
            CustomerXmlUIHelper Customer_helper = new CustomerXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            // Each model is handed its helper before its own children are added.
            entry.setUIHelper(Customer_helper);
            outerItem.add(new_node);
            Customer_helper.populateTreeView(new_node);
        }
    }

}
