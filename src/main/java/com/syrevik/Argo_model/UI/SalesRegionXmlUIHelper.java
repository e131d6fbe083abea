/*
 * Links a sales region model object to the UI. Tree building adds one child node wrapping the
 * region's prospects object, attaches a prospects helper to that object, and lets the helper fill
 * the new node; getViewPanel returns an editable region panel.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ProspectsXml;
import com.syrevik.Argo_model.SalesRegionXml;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SalesRegionXmlUIHelper implements IViewPanelFactory {

   /**
    * Creates new SalesRegionXmlUIHelper
    */
   public SalesRegionXmlUIHelper( SalesRegionXml obj ) {
      m_obj = obj;
   }

   private SalesRegionXml m_obj;

   public void populateTreeView( DefaultMutableTreeNode outerItem ) {

      // populate child nodes

      // prospects
      ProspectsXml prospects_xml = m_obj.getprospects();
      // The node's user object is the prospects model itself, so a default tree renderer labels it
      // with that object's toString text.
      DefaultMutableTreeNode new_node = new DefaultMutableTreeNode( prospects_xml );
      ProspectsXmlUIHelper prospects_helper = new ProspectsXmlUIHelper( prospects_xml );
      prospects_xml.setUIHelper( prospects_helper );
      // The node is attached first; the prospects helper then adds the container's entries beneath
      // it.
      outerItem.add( new_node );

      // add this object's child nodes
      prospects_helper.populateTreeView( new_node );
   }

   // IViewPanelFactory
   public JPanel getViewPanel() {
      // Each call builds a new panel seeded from the region's current values.
      return new SalesRegionView( m_obj );
   }
}
