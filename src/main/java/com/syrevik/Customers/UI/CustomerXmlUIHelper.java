/*
 * Builds the subtree for one CustomerXml: three child nodes in fixed order, orders, contacts, then
 * proposals, each holding its model as user object and filled by that model's own helper. It also
 * supplies a new CustomerView on request.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ContactsXml;
import com.syrevik.Customers.CustomerXml;
import com.syrevik.Customers.OrdersXml;
import com.syrevik.Customers.ProposalsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class CustomerXmlUIHelper
        implements IViewPanelFactory {

    private CustomerXml m_obj;
    public CustomerXmlUIHelper(CustomerXml obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem
    ) {
                // add the orders node
        OrdersXml orders_xml = m_obj.getorders();
        // Each child follows the same steps: create the node, hand the model its new helper,
        // attach the node, then recurse, so the helper is set before any grandchildren exist.
        DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(orders_xml);
        OrdersXmlUIHelper orders_helper = new OrdersXmlUIHelper(orders_xml);
        orders_xml.setUIHelper(orders_helper);
        outerItem.add(new_node);
        orders_helper.populateTreeView(new_node);

                // add the contacts node
        ContactsXml contacts_xml = m_obj.getcontacts();
        // The node variable is reused; earlier nodes stay in the tree because outerItem already
        // holds them.
        new_node = new DefaultMutableTreeNode(contacts_xml);
        ContactsXmlUIHelper contacts_helper = new ContactsXmlUIHelper(contacts_xml);
        contacts_xml.setUIHelper(contacts_helper);
        outerItem.add(new_node);
        contacts_helper.populateTreeView(new_node);

                // add the proposals node
        ProposalsXml proposals_xml = m_obj.getproposals();
        new_node = new DefaultMutableTreeNode(proposals_xml);
        ProposalsXmlUIHelper proposals_helper = new ProposalsXmlUIHelper(proposals_xml);
        proposals_xml.setUIHelper(proposals_helper);
        outerItem.add(new_node);
        proposals_helper.populateTreeView(new_node);
    }

    public JPanel getViewPanel() {
        return (new CustomerView(this.m_obj) );
    }

}
