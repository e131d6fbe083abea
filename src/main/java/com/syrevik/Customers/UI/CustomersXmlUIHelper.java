/*
 * Fills the tree under a CustomersXml node and supplies a new CustomersView for it.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.CustomerContainer;
import com.syrevik.Customers.CustomersXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class CustomersXmlUIHelper
        implements IViewPanelFactory {

    private CustomersXml m_obj;
    public CustomersXmlUIHelper(CustomersXml obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem
    ) {
                // add the entries of the Customers container under this node
        CustomerContainer customers_container = m_obj.getcustomersCollection();
        // No node is made for the customer container: its helper receives this object's node, so
        // each customer sits directly under it, and the container is handed its helper first.
        CustomerContainerUIHelper customers_helper =
                new CustomerContainerUIHelper(customers_container);
        customers_container.setUIHelper(customers_helper);
        customers_helper.populateTreeView(outerItem);
    }

    public JPanel getViewPanel() {
        return (new CustomersView(this.m_obj) );
    }

}
