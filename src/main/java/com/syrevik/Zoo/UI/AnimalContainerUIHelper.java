/*
 * Adds one tree node per animal in a container, each wrapping the animal and paired with its own
 * AnimalXmlUIHelper.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AnimalContainer;
import com.syrevik.Zoo.AnimalXml;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class AnimalContainerUIHelper
{
private AnimalContainer m_obj;

	public AnimalContainerUIHelper(AnimalContainer obj)
	{
		m_obj = obj; 
		
	}      

	
	public void populateTreeView(DefaultMutableTreeNode outerItem)
	{
		for(Enumeration e = m_obj.getEntries(); e.hasMoreElements(); )
		{         
			// Every entry must be an AnimalXml, or this cast throws.
			AnimalXml entry = (AnimalXml) e.nextElement();
			AnimalXmlUIHelper Animal_helper = new AnimalXmlUIHelper(entry);

			DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(entry);
			// Hands the animal its helper, so its view panel can later be built from it.
			entry.setUIHelper(Animal_helper);
			outerItem.add(new_node);
			// Recurses after the node is attached; the animal helper adds no children, so animals
			// stay leaves.
			Animal_helper.populateTreeView(new_node);         
		}
   
	}

}
