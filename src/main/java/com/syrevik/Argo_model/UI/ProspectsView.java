/*
 * Builds the property panel for a prospects model object: a GridBagLayout panel holding only a "
 * PROPERTIES" heading anchored at the top left. An inner listener class records edits by setting
 * the shared AppState change flag and refreshing enablements, and each panel creates one instance
 * of it.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ProspectsXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ProspectsView extends JPanel {

   // Object persistence
   private static final long serialVersionUID = 1L;

   /**
    * Creates new ProspectsView
    */
   public ProspectsView( ProspectsXml obj ) {
      m_obj = obj;
      GridBagConstraints gbc = new GridBagConstraints();
      setLayout( new GridBagLayout() );
      gbc.anchor = GridBagConstraints.NORTHWEST;
      // REMAINDER makes the heading the last cell in its row, so any later component starts a new
      // row.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      JLabel label = new JLabel( " PROPERTIES" );
      add( label, gbc );
      gbc.insets = new Insets( 5 , 5 , 5 , 5 );
   }

   ////////////////////////////////////////////////////////////////////////////
   //
   // CLASS DATA
   //
   ProspectsXml m_obj;

   ////////////////////////////////////////////////////////////////////////////
   //
   class ChangeMonitor implements KeyListener, FocusListener {

      // flags the item as changed
      public void capture() {
         // Only flags the change; unlike the sales region panel it copies no values, because this
         // panel has no editable fields.
         AppState.itemChanged = true;
         AppState.updateEnablements();
      }

      // KeyListener
      public void keyPressed( KeyEvent e ) { }
      public void keyReleased( KeyEvent e ) { }
      /**
       * Deferring with invokeLater runs capture after the current key event has been fully handled
       * on the event thread.
       */
      public void keyTyped( KeyEvent e ) { SwingUtilities.invokeLater(this::capture); }

      // FocusListener
      public void focusGained( FocusEvent e ) { }
      /**
       * Losing focus records the change at once, without deferral.
       */
      public void focusLost( FocusEvent e ) { capture(); }
   }

   ChangeMonitor monitor = new ChangeMonitor();

}
