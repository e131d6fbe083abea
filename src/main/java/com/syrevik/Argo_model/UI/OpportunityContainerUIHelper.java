package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.OpportunityContainer;
import com.syrevik.Argo_model.OpportunityXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds one node per OpportunityXml entry in enumeration order; the entry's helper adds no
 * children, so these are leaves. An empty container adds nothing.
 */
public class OpportunityContainerUIHelper {

	/*
	 * the container whose entries are shown in the tree
	 */
	private OpportunityContainer m_obj;

	/**
	 * constructor
	 * @param obj  the container whose entries are shown in the tree
	 */
	public OpportunityContainerUIHelper(OpportunityContainer obj) {
		m_obj = obj;
	}

	/**
	 * adds a node for each entry and lets the entry's helper populate it
	 * @param outerItem  the tree node the entries are added under
	 */
	public void populateTreeView(DefaultMutableTreeNode outerItem) {
		Enumeration entries = m_obj.getEntries();

		while (entries.hasMoreElements()) {
			OpportunityXml entry = (OpportunityXml) entries.nextElement();
			OpportunityXmlUIHelper Opportunity_helper = new OpportunityXmlUIHelper(
					entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);

			entry.setUIHelper(Opportunity_helper);
			outerItem.add(new_node);

			Opportunity_helper.populateTreeView(new_node);

		}
	}

}
