/*
 * Helper for one destination entry: it adds no child nodes to the tree, and as a panel factory it
 * builds a new DestinationView for its entry on every call.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.DestinationXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class DestinationXmlUIHelper implements IViewPanelFactory
{
	private DestinationXml m_obj;

	public DestinationXmlUIHelper(DestinationXml obj)
	{
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
	}

	// IViewPanelFactory implementation
	public JPanel getViewPanel()
	{
		return new DestinationView(m_obj);
	}
}
