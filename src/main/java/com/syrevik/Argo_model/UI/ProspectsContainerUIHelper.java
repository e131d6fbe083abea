package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ProspectsContainer;
import com.syrevik.Argo_model.ProspectsXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Builds the top of the tree: one node per ProspectsXml entry, in enumeration order, each filled
 * by its own helper. An empty container adds nothing.
 */
public class ProspectsContainerUIHelper {

	/*
	 * the container whose entries are shown in the tree
	 */
	private ProspectsContainer m_obj;

	/**
	 * constructor
	 * @param obj  the container whose entries are shown in the tree
	 */
	public ProspectsContainerUIHelper(ProspectsContainer obj) {
		m_obj = obj;
	}

	/**
	 * adds a node for each entry and lets the entry's helper populate it
	 * @param outerItem  the tree node the entries are added under
	 */
	public void populateTreeView(DefaultMutableTreeNode outerItem) {
		Enumeration entries = m_obj.getEntries();

		while (entries.hasMoreElements()) {
			ProspectsXml entry = (ProspectsXml) entries.nextElement();
			ProspectsXmlUIHelper Prospects_helper = new ProspectsXmlUIHelper(
					entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);

			entry.setUIHelper(Prospects_helper);
			outerItem.add(new_node);

			Prospects_helper.populateTreeView(new_node);

		}
	}

}
