package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ContactContainer;
import com.syrevik.Argo_model.ContactXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds one tree node per ContactXml entry, in enumeration order, each holding the entry as its
 * user object.
 */
public class ContactContainerUIHelper {

	/*
	 * the container whose entries are shown in the tree
	 */
	private ContactContainer m_obj;

	/**
	 * constructor
	 * @param obj  the container whose entries are shown in the tree
	 */
	public ContactContainerUIHelper(ContactContainer obj) {
		m_obj = obj;
	}

	/**
	 * adds a node for each entry and lets the entry's helper populate it
	 * @param outerItem  the tree node the entries are added under
	 */
	public void populateTreeView(DefaultMutableTreeNode outerItem) {
		Enumeration entries = m_obj.getEntries();

		while (entries.hasMoreElements()) {
			ContactXml entry = (ContactXml) entries.nextElement();
			ContactXmlUIHelper Contact_helper = new ContactXmlUIHelper(entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);

			// Each entry keeps its own helper; an empty container adds no nodes.
			entry.setUIHelper(Contact_helper);
			outerItem.add(new_node);

			Contact_helper.populateTreeView(new_node);

		}
	}

}
