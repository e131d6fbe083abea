/*
 * Links one OrderItemsXml to the tree and to a property panel. populateTreeView takes the object's
 * order-item container and attaches a new OrderItemContainerUIHelper to it. That helper then adds
 * the container's entries directly under the given node, with no node for the container itself.
 * getViewPanel returns a new OrderItemsView on each call.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemContainer;
import com.syrevik.Customers.OrderItemsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class OrderItemsXmlUIHelper implements IViewPanelFactory{

    private OrderItemsXml m_obj;

    public OrderItemsXmlUIHelper(OrderItemsXml obj) {
        m_obj = obj;
    }

    public void populateTreeView(DefaultMutableTreeNode outerItem) {
        
                    OrderItemContainer orderItems_container = m_obj.getorderItemsCollection();
                    OrderItemContainerUIHelper orderItems_helper = new OrderItemContainerUIHelper(orderItems_container);
                    orderItems_container.setUIHelper(orderItems_helper);
                    orderItems_helper.populateTreeView(outerItem);
                    }

    public JPanel getViewPanel() {
        return new OrderItemsView(m_obj);
    }
}
