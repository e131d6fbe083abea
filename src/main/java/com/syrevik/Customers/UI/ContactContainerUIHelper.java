/*
 * Adds one tree node per ContactXml in a ContactContainer under the given parent node, then has
 * each contact's helper populate its node.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ContactContainer;
import com.syrevik.Customers.ContactXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class ContactContainerUIHelper {

    private ContactContainer m_obj;
    public ContactContainerUIHelper(ContactContainer obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem) {
        // Entries are cast to ContactXml, so the container must hold only those; an empty
        // container adds nothing.
        Enumeration entries = this.m_obj.getEntries();
        while( entries.hasMoreElements() ) {
            ContactXml entry = (ContactXml) entries.nextElement();
            ContactXmlUIHelper Contact_helper = new ContactXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            // The node holds the model itself as its user object, and the model is handed its
            // helper before its children are filled in.
            entry.setUIHelper(Contact_helper);
            outerItem.add(new_node);
            Contact_helper.populateTreeView(new_node);
        }
    }

}
