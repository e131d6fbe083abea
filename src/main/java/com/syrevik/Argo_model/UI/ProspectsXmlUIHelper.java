/*
 * Links a prospects model object to the UI by filling a tree node with its children and supplying
 * its property panel. Tree building is handed to a new helper for the prospect container, which
 * adds its nodes straight under the given node; no node is made for the container itself.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ProspectContainer;
import com.syrevik.Argo_model.ProspectsXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProspectsXmlUIHelper implements IViewPanelFactory {

   /**
    * Creates new ProspectsXmlUIHelper
    */
   public ProspectsXmlUIHelper( ProspectsXml obj ) {
      m_obj = obj;
   }

   private ProspectsXml m_obj;

   public void populateTreeView( DefaultMutableTreeNode outerItem ) {

      // populate child nodes

      // prospects
      ProspectContainer prospect_container = m_obj.getprospectCollection();
      ProspectContainerUIHelper prospect_helper = new ProspectContainerUIHelper( prospect_container );
      // Registering the helper on the container lets later code reach it through the container's
      // getUIHelper.
      prospect_container.setUIHelper( prospect_helper );

      // add this object's child nodes
      prospect_helper.populateTreeView( outerItem );
   }

   // IViewPanelFactory
   public JPanel getViewPanel() {
      // A new panel is built on every call.
      return new ProspectsView( m_obj );
   }
}
