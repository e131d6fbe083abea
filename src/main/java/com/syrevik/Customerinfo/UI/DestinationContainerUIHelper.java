/*
 * Builds the tree branch for a destination container. For each entry it makes a tree node holding
 * that entry, gives the entry a new DestinationXmlUIHelper, attaches the node under the caller's
 * node and then lets the helper fill that node.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.DestinationContainer;
import com.syrevik.Customerinfo.DestinationXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class DestinationContainerUIHelper
{
	private DestinationContainer m_obj;

	public DestinationContainerUIHelper(DestinationContainer obj)
	{
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
		// Entries are visited in the container's order, so sibling nodes appear in that order; an
		// empty container adds nothing.
		Enumeration entries = m_obj.getEntries();
		while (entries.hasMoreElements())
		{
			DestinationXml entry = (DestinationXml) entries.nextElement();
			DestinationXmlUIHelper Destination_helper = new DestinationXmlUIHelper(entry);
			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
			entry.setUIHelper(Destination_helper);
			outerItem.add(new_node);
			Destination_helper.populateTreeView(new_node);
		}
	}
}
