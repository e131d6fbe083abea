/*
 * Wraps one contact: getViewPanel builds a new ContactView on each call, and populateTreeView adds
 * no child nodes under the contact's node.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ContactXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ContactXmlUIHelper implements IViewPanelFactory {

	private ContactXml m_obj;

	public ContactXmlUIHelper(ContactXml obj) {
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem) {

	}

	@Override
	public JPanel getViewPanel() {
		return new ContactView(m_obj);
	}

}
