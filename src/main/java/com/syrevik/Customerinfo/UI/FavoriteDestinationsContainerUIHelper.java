/*
 * Builds the tree branch for a favorite-destinations container. Each entry gets its own node and a
 * new FavoriteDestinationsXmlUIHelper, which is stored on the entry. That helper then adds the
 * entry's destinations under the node, so the tree goes container, favorite, destinations.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.FavoriteDestinationsContainer;
import com.syrevik.Customerinfo.FavoriteDestinationsXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class FavoriteDestinationsContainerUIHelper
{
	private FavoriteDestinationsContainer m_obj;

	public FavoriteDestinationsContainerUIHelper(FavoriteDestinationsContainer obj)
	{
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
		Enumeration entries = m_obj.getEntries();
		while (entries.hasMoreElements())
		{
			FavoriteDestinationsXml entry = (FavoriteDestinationsXml) entries.nextElement();
			FavoriteDestinationsXmlUIHelper FavoriteDestinations_helper = new FavoriteDestinationsXmlUIHelper(entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
			entry.setUIHelper(FavoriteDestinations_helper);
			outerItem.add(new_node);
			// The node is already attached when the helper fills it, and that helper nests
			// destination nodes under new_node.
			FavoriteDestinations_helper.populateTreeView(new_node);
		}
	}
}
