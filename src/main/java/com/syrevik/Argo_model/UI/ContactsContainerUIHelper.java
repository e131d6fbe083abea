package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ContactsContainer;
import com.syrevik.Argo_model.ContactsXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds one tree node per ContactsXml entry, in enumeration order, each holding the entry as its
 * user object.
 */
public class ContactsContainerUIHelper {

	/*
	 * the container whose entries are shown in the tree
	 */
	private ContactsContainer m_obj;

	/**
	 * constructor
	 * @param obj  the container whose entries are shown in the tree
	 */
	public ContactsContainerUIHelper(ContactsContainer obj) {
		m_obj = obj;
	}

	/**
	 * adds a node for each entry and lets the entry's helper populate it
	 * @param outerItem  the tree node the entries are added under
	 */
	public void populateTreeView(DefaultMutableTreeNode outerItem) {
		Enumeration entries = m_obj.getEntries();

		while (entries.hasMoreElements()) {
			ContactsXml entry = (ContactsXml) entries.nextElement();
			ContactsXmlUIHelper Contacts_helper = new ContactsXmlUIHelper(
					entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);

			entry.setUIHelper(Contacts_helper);
			outerItem.add(new_node);

			// Runs after the node is attached, so the entry's contacts appear beneath it; an empty
			// container adds nothing.
			Contacts_helper.populateTreeView(new_node);

		}
	}

}
