/*
 * Links one OrderXml to the tree and to its panel. populateTreeView gets the order's
 * OrderItemsContainer and attaches a new OrderItemsContainerUIHelper to it. That helper then adds
 * one node per entry straight under the given node. getViewPanel returns a new OrderView on each
 * call.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemsContainer;
import com.syrevik.Customers.OrderXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class OrderXmlUIHelper implements IViewPanelFactory{

    private OrderXml m_obj;

    public OrderXmlUIHelper(OrderXml obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        
                    OrderItemsContainer orderItemss_container = m_obj.getorderItemssCollection();
                    OrderItemsContainerUIHelper orderItemss_helper = new OrderItemsContainerUIHelper(orderItemss_container);
                    orderItemss_container.setUIHelper(orderItemss_helper);
                    orderItemss_helper.populateTreeView(outerItem);
                    }

    public JPanel getViewPanel() {
        return new OrderView(m_obj);
    }
}
