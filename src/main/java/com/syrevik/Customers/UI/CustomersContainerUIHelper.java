/*
 * Adds one tree node per CustomersXml in a CustomersContainer under the given parent node, then
 * has each one's helper populate its node.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.CustomersContainer;
import com.syrevik.Customers.CustomersXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class CustomersContainerUIHelper {

    private CustomersContainer m_obj;
    public CustomersContainerUIHelper(CustomersContainer obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem) {
        // Entries are cast to CustomersXml, so the container must hold only those; an empty
        // container adds nothing.
        Enumeration entries = this.m_obj.getEntries();
        while( entries.hasMoreElements() ) {
            CustomersXml entry = (CustomersXml) entries.nextElement();
            CustomersXmlUIHelper Customers_helper = new CustomersXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            // Each model gets its helper before its children are filled in, as in the other
            // container helpers.
            entry.setUIHelper(Customers_helper);
            outerItem.add(new_node);
            Customers_helper.populateTreeView(new_node);
        }
    }

}
