/*
 * Links one OrdersXml to the tree and to a panel. populateTreeView attaches a new
 * OrderContainerUIHelper to the object's OrderContainer, and that helper adds the orders directly
 * under the given node. getViewPanel returns a new OrdersView on each call.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderContainer;
import com.syrevik.Customers.OrdersXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class OrdersXmlUIHelper implements IViewPanelFactory{

    private OrdersXml m_obj;

    public OrdersXmlUIHelper(OrdersXml obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        
                    OrderContainer orders_container = m_obj.getordersCollection();
                    OrderContainerUIHelper orders_helper = new OrderContainerUIHelper(orders_container);
                    orders_container.setUIHelper(orders_helper);
                    orders_helper.populateTreeView(outerItem);
                    }

    public JPanel getViewPanel() {
        return new OrdersView(m_obj);
    }
}
