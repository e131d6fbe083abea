/*
 * Connects an opportunities group to the tree and to its panel. populateTreeView registers a
 * helper on the group's opportunity container and lets it list each opportunity directly under the
 * given node, with no node for the container itself. getViewPanel returns a new OpportunitiesView
 * on each call.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.OpportunitiesXml;
import com.syrevik.Argo_model.OpportunityContainer;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class OpportunitiesXmlUIHelper implements IViewPanelFactory {

	private OpportunitiesXml m_obj;

	public OpportunitiesXmlUIHelper(OpportunitiesXml obj) {
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem) {

		OpportunityContainer opportunity_container = m_obj
				.getopportunityCollection();
		OpportunityContainerUIHelper opportunity_helper = new OpportunityContainerUIHelper(
				opportunity_container);
		opportunity_container.setUIHelper(opportunity_helper);
		opportunity_helper.populateTreeView(outerItem);

	}

	@Override
	public JPanel getViewPanel() {
		return new OpportunitiesView(m_obj);
	}

}
