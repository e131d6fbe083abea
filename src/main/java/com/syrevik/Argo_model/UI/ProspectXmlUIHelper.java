/*
 * Builds a prospect's subtree and its panel. populateTreeView adds two child nodes under the
 * prospect: the contacts group first, then the opportunities group. Each group's helper then hangs
 * its entries directly beneath that group's node. getViewPanel returns a new ProspectView on each
 * call.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ContactsXml;
import com.syrevik.Argo_model.OpportunitiesXml;
import com.syrevik.Argo_model.ProspectXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProspectXmlUIHelper implements IViewPanelFactory {

	private ProspectXml m_obj;
	

	public ProspectXmlUIHelper(ProspectXml obj) {
		m_obj = obj;
	}

	public void populateTreeView(DefaultMutableTreeNode outerItem) {

		ContactsXml contacts_xml = m_obj.getcontacts();
		DefaultMutableTreeNode new_node = new DefaultMutableTreeNode(
				contacts_xml);
		ContactsXmlUIHelper contacts_helper = new ContactsXmlUIHelper(
				contacts_xml);
		// The helper is registered on the model object before its node is populated, as the
		// container helpers also do.
		contacts_xml.setUIHelper(contacts_helper);
		outerItem.add(new_node);
		contacts_helper.populateTreeView(new_node);

		// Added second, so the opportunities node always follows the contacts node among the
		// prospect's children.
		OpportunitiesXml opportunitys_xml = m_obj.getopportunitys();
		new_node = new DefaultMutableTreeNode(opportunitys_xml);
		OpportunitiesXmlUIHelper opportunitys_helper = new OpportunitiesXmlUIHelper(
				opportunitys_xml);
		opportunitys_xml.setUIHelper(opportunitys_helper);
		outerItem.add(new_node);
		opportunitys_helper.populateTreeView(new_node);

	}

	@Override
	public JPanel getViewPanel() {
		return new ProspectView(m_obj);
	}

}
