/*
 * Connects a CustomerXml to the tree and the detail view. populateTreeView wraps the object's
 * favorite-destinations container in its own helper, registers that helper on the container and
 * hands off tree building. getViewPanel returns a fresh CustomerView on each call, editing this
 * same object.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.CustomerXml;
import com.syrevik.Customerinfo.FavoriteDestinationsContainer;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class CustomerXmlUIHelper implements IViewPanelFactory {

	private  CustomerXml m_obj;


	public CustomerXmlUIHelper(CustomerXml obj) {
		m_obj = obj;
	}
	/* populate treeview */
	public void populateTreeView (DefaultMutableTreeNode outerItem)
        {

  FavoriteDestinationsContainer favoriteDestinationss_container = m_obj.getfavoriteDestinationssCollection();
  FavoriteDestinationsContainerUIHelper favoriteDestinationss_helper = new FavoriteDestinationsContainerUIHelper (favoriteDestinationss_container);
  favoriteDestinationss_container.setUIHelper(favoriteDestinationss_helper);
  favoriteDestinationss_helper.populateTreeView(outerItem);
        }
	/* view panel factory */
	public JPanel getViewPanel() {
		return new CustomerView(m_obj);
	}
}
