/*
 * Builds the tree for one ContactXml, which gets a single child node for its address, and supplies
 * a new ContactView for it on request.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.AddressXml;
import com.syrevik.Customers.ContactXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ContactXmlUIHelper
        implements IViewPanelFactory {

    private ContactXml m_obj;
    public ContactXmlUIHelper(ContactXml obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem
    ) {
                // add the address node
        AddressXml address_xml = m_obj.getaddress();
        // The node's user object is the AddressXml; the address is handed its helper before
        // recursion, which for an address adds no further nodes.
        DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(address_xml);
        AddressXmlUIHelper address_helper = new AddressXmlUIHelper(address_xml);
        address_xml.setUIHelper(address_helper);
        outerItem.add(new_node);
        address_helper.populateTreeView(new_node);
    }

    public JPanel getViewPanel() {
        return (new ContactView(this.m_obj) );
    }

}
