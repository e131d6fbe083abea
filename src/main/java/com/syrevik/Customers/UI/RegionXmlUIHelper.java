/*
 * Links one RegionXml to the tree and to its panel. populateTreeView attaches a new
 * CustomersContainerUIHelper to the region's CustomersContainer. That helper then adds the
 * container's entries directly under the given node. getViewPanel returns a new RegionView on each
 * call.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.CustomersContainer;
import com.syrevik.Customers.RegionXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class RegionXmlUIHelper implements IViewPanelFactory{

    private RegionXml m_obj;

    public RegionXmlUIHelper(RegionXml obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        
                    CustomersContainer customerss_container = m_obj.getcustomerssCollection();
                    CustomersContainerUIHelper customerss_helper = new CustomersContainerUIHelper(customerss_container);
                    customerss_container.setUIHelper(customerss_helper);
                    customerss_helper.populateTreeView(outerItem);
                    }

    public JPanel getViewPanel() {
        return new RegionView(m_obj);
    }
}
