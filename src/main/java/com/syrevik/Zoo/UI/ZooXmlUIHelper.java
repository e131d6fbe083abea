/*
 * Fills a Swing tree with entries for a ZooXml object and builds its view panel. The location gets
 * its own child node, while the animals helper adds its entries straight to the given parent. Each
 * child object stores its helper before that helper populates the tree.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AddressXml;
import com.syrevik.Zoo.AnimalContainer;
import com.syrevik.Zoo.ZooXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ZooXmlUIHelper implements IViewPanelFactory
{
    private ZooXml m_obj;

    public ZooXmlUIHelper(ZooXml obj)
    {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem)
    {
        {
            AddressXml Location_xml = m_obj.getLocation();

            DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(Location_xml);
            AddressXmlUIHelper Location_helper = new AddressXmlUIHelper(Location_xml);
            Location_xml.setUIHelper(Location_helper);
            outerItem.add(new_node);

            Location_helper.populateTreeView(new_node);

        }
        {
            AnimalContainer Animals_container = m_obj.getAnimalsCollection();

            AnimalContainerUIHelper Animals_helper = new AnimalContainerUIHelper(Animals_container);
            Animals_container.setUIHelper(Animals_helper);
            Animals_helper.populateTreeView(outerItem);

        }
    }

    @Override
    public JPanel getViewPanel()
    {
        // Each call builds a new view over the same object given at construction.
        return new ZooView(m_obj);
    }

}
