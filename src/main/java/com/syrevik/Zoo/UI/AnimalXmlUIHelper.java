/*
 * Builds the animal editing panel for one animal object and adds no child nodes to the tree.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AnimalXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class AnimalXmlUIHelper 
implements IViewPanelFactory
{   
private AnimalXml m_obj;

	public AnimalXmlUIHelper(AnimalXml obj)
	{
		m_obj = obj;   
		
	}   

	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
	}

	public JPanel getViewPanel()
	{
		// A new panel on each call, filled from the object's current values.
		return new AnimalView(m_obj);
	}

}
