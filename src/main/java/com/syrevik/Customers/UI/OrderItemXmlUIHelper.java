/*
 * Gives one OrderItemXml its tree and panel hooks: it adds no child nodes, and each getViewPanel
 * call returns a new OrderItemView bound to the same object.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class OrderItemXmlUIHelper implements IViewPanelFactory{

    private OrderItemXml m_obj;

    public OrderItemXmlUIHelper(OrderItemXml obj) {
        m_obj = obj;
    }

    // NO nested collections - use default implementation.
    public void populateTreeView(DefaultMutableTreeNode outerItem) {
    }

    public JPanel getViewPanel() {
        return new OrderItemView(m_obj);
    }
}
