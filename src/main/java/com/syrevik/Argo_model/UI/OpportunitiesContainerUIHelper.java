package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.OpportunitiesContainer;
import com.syrevik.Argo_model.OpportunitiesXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds one tree node per OpportunitiesXml entry, in enumeration order, and gives each entry its
 * own helper.
 */
public class OpportunitiesContainerUIHelper {

	/*
	 * the container whose entries are shown in the tree
	 */
	private OpportunitiesContainer m_obj;

	/**
	 * constructor
	 * @param obj  the container whose entries are shown in the tree
	 */
	public OpportunitiesContainerUIHelper(OpportunitiesContainer obj) {
		m_obj = obj;
	}

	/**
	 * adds a node for each entry and lets the entry's helper populate it
	 * @param outerItem  the tree node the entries are added under
	 */
	public void populateTreeView(DefaultMutableTreeNode outerItem) {
		Enumeration entries = m_obj.getEntries();

		while (entries.hasMoreElements()) {
			OpportunitiesXml entry = (OpportunitiesXml) entries.nextElement();
			OpportunitiesXmlUIHelper Opportunities_helper = new OpportunitiesXmlUIHelper(
					entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);

			entry.setUIHelper(Opportunities_helper);
			outerItem.add(new_node);

			// Fills the entry's opportunities under the new node; an empty container leaves
			// outerItem unchanged.
			Opportunities_helper.populateTreeView(new_node);

		}
	}

}
