package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ProspectContainer;
import com.syrevik.Argo_model.ProspectXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds one node per ProspectXml entry in enumeration order; the entry's helper then adds Contacts
 * and Opportunities children to it.
 */
public class ProspectContainerUIHelper {

	/*
	 * the container whose entries are shown in the tree
	 */
	private ProspectContainer m_obj;

	/**
	 * constructor
	 * @param obj  the container whose entries are shown in the tree
	 */
	public ProspectContainerUIHelper(ProspectContainer obj) {
		m_obj = obj;
	}

	/**
	 * adds a node for each entry and lets the entry's helper populate it
	 * @param outerItem  the tree node the entries are added under
	 */
	public void populateTreeView(DefaultMutableTreeNode outerItem) {
		Enumeration entries = m_obj.getEntries();

		while (entries.hasMoreElements()) {
			ProspectXml entry = (ProspectXml) entries.nextElement();
			ProspectXmlUIHelper Prospect_helper = new ProspectXmlUIHelper(entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);

			entry.setUIHelper(Prospect_helper);
			outerItem.add(new_node);

			Prospect_helper.populateTreeView(new_node);

		}
	}

}
