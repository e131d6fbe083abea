/*
 * Ties an AddressXml to the UI: populateTreeView adds no child nodes under an address, and
 * getViewPanel builds a new AddressView on every call.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.AddressXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class AddressXmlUIHelper
        implements IViewPanelFactory {

    private AddressXml m_obj;
    public AddressXmlUIHelper(AddressXml obj) {
        this.m_obj = obj;
    }

    public void populateTreeView(
            DefaultMutableTreeNode outerItem
    ) {
    }

    public JPanel getViewPanel() {
        return (new AddressView(this.m_obj) );
    }

}
