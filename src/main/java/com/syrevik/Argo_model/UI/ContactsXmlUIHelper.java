/*
 * Connects a contacts group to the tree and to its panel. populateTreeView puts the group's
 * contact entries directly under the given node, with no node for the container itself.
 * getViewPanel returns a new ContactsView on each call.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ContactContainer;
import com.syrevik.Argo_model.ContactsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ContactsXmlUIHelper implements IViewPanelFactory {

	private ContactsXml m_obj;

	public ContactsXmlUIHelper(ContactsXml obj) {
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem) {

		ContactContainer contact_container = m_obj.getcontactCollection();
		ContactContainerUIHelper contact_helper = new ContactContainerUIHelper(
				contact_container);
		contact_container.setUIHelper(contact_helper);
		contact_helper.populateTreeView(outerItem);

	}

	@Override
	public JPanel getViewPanel() {
		return new ContactsView(m_obj);
	}

}
