/*
 * Links one ProposalsXml to the tree and to its panel. populateTreeView attaches a new
 * ProposalContainerUIHelper to the object's ProposalContainer, and that helper adds one node per
 * proposal straight under the given node, with no node for the container. getViewPanel returns a
 * new ProposalsView on each call.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ProposalContainer;
import com.syrevik.Customers.ProposalsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProposalsXmlUIHelper implements IViewPanelFactory{

    private ProposalsXml m_obj;

    public ProposalsXmlUIHelper(ProposalsXml obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        
                    ProposalContainer proposals_container = m_obj.getproposalsCollection();
                    ProposalContainerUIHelper proposals_helper = new ProposalContainerUIHelper(proposals_container);
                    proposals_container.setUIHelper(proposals_helper);
                    proposals_helper.populateTreeView(outerItem);
                    }

    public JPanel getViewPanel() {
        return new ProposalsView(m_obj);
    }
}
