package com.syrevik.Customers.UI;

import com.syrevik.Customers.ProposalXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProposalXmlUIHelper implements IViewPanelFactory{

    private ProposalXml m_obj;

    public ProposalXmlUIHelper(ProposalXml obj) {
        m_obj = obj;
    }

    // NO nested collections - use default implementation.
    public void populateTreeView(DefaultMutableTreeNode outerItem) {
    }

    /**
     * Builds a new panel on every call. Each panel is bound to the same ProposalXml.
     */
    public JPanel getViewPanel() {
        return new ProposalView(m_obj);
    }
}
