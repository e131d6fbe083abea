/*
 * Wraps one opportunity: getViewPanel builds a new OpportunityView on each call, and
 * populateTreeView adds no child nodes under the opportunity's node.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.OpportunityXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class OpportunityXmlUIHelper implements IViewPanelFactory {

	private OpportunityXml m_obj;

	public OpportunityXmlUIHelper(OpportunityXml obj) {
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem) {

	}

	@Override
	public JPanel getViewPanel() {
		return new OpportunityView(m_obj);
	}

}
