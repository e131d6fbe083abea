/*
 * Builds the address editing panel for one address object and adds no child nodes to the tree.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AddressXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddressXmlUIHelper 
implements IViewPanelFactory
{   
private AddressXml m_obj;

	public AddressXmlUIHelper(AddressXml obj)
	{
		m_obj = obj;   
		
	}   

	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
	}

	public JPanel getViewPanel()
	{
		// A new panel on each call, filled from the object's current values.
		return new AddressView(m_obj);
	}

}
