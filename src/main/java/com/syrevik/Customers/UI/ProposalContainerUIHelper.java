/*
 * Adds one tree node per ProposalXml entry of a ProposalContainer under a given parent, in
 * enumeration order. For each entry it attaches a new ProposalXmlUIHelper to the entry and asks
 * that helper to fill beneath the node.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ProposalContainer;
import com.syrevik.Customers.ProposalXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProposalContainerUIHelper
{
    private ProposalContainer m_obj;

    public ProposalContainerUIHelper(ProposalContainer obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        Enumeration entries = m_obj.getEntries();
        while (entries.hasMoreElements())
        {
            // The cast expects every entry to be a ProposalXml; any other type throws
            // ClassCastException.
            ProposalXml entry = (ProposalXml) entries.nextElement();

            ProposalXmlUIHelper Proposal_helper = new ProposalXmlUIHelper(entry);
            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
            entry.setUIHelper(Proposal_helper);
            // The node is attached before its subtree is filled, so the helper works on a node
            // already in the tree.
            outerItem.add(new_node);

            // populate below
            Proposal_helper.populateTreeView(new_node);
        }
    }
}
