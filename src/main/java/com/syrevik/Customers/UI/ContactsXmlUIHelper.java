/*
 * Fills the tree under a ContactsXml node and supplies a new ContactsView for it.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ContactContainer;
import com.syrevik.Customers.ContactsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ContactsXmlUIHelper
        implements IViewPanelFactory {

    private ContactsXml m_obj;
    public ContactsXmlUIHelper(ContactsXml obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem
    ) {
                // add the entries of the Contacts container under this node
        ContactContainer contacts_container = m_obj.getcontactsCollection();
        // The container gets no node of its own: its helper is given the ContactsXml's node, so
        // each contact appears directly under it, and the container is handed its helper first.
        ContactContainerUIHelper contacts_helper =
                new ContactContainerUIHelper(contacts_container);
        contacts_container.setUIHelper(contacts_helper);
        contacts_helper.populateTreeView(outerItem);
    }

    public JPanel getViewPanel() {
        return (new ContactsView(this.m_obj) );
    }

}
