/*
 * Helper for one favorite-destinations entry. Filling its tree node hands the entry's destination
 * container to a new DestinationContainerUIHelper, which adds one node per destination. As a panel
 * factory it returns a new FavoriteDestinationsView for the entry.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.DestinationContainer;
import com.syrevik.Customerinfo.FavoriteDestinationsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class FavoriteDestinationsXmlUIHelper implements IViewPanelFactory
{
	private FavoriteDestinationsXml m_obj;

	public FavoriteDestinationsXmlUIHelper(FavoriteDestinationsXml obj)
	{
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
		{
			DestinationContainer destinations_container = m_obj.getdestinationsCollection();
			DestinationContainerUIHelper destinations_helper = new DestinationContainerUIHelper(destinations_container);
			// The container keeps its helper, so it can be reached later through getUIHelper.
			destinations_container.setUIHelper(destinations_helper);
			// Destination nodes go straight under this entry's node, with no separate node for the
			// container.
			destinations_helper.populateTreeView(outerItem);
		}
	}

	// IViewPanelFactory implementation
	public JPanel getViewPanel()
	{
		return new FavoriteDestinationsView(m_obj);
	}
}
