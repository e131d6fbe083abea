/*
 * Builds the editable property panel for a sales region: a heading row, then one row for region
 * name and one for manager. Each row is a 16-pixel spacer, a label, an 8-pixel gap and a 30-column
 * text field seeded from the model. One ChangeMonitor listens to both fields; on a keystroke or
 * focus loss it writes both texts back to the model and flags the item as changed through
 * AppState.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.SalesRegionXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SalesRegionView extends JPanel {

   // Object persistence
   private static final long serialVersionUID = 1L;

   /**
    * Creates new SalesRegionView
    */
   public SalesRegionView( SalesRegionXml obj ) {
      m_obj = obj;
      GridBagConstraints gbc = new GridBagConstraints();
      setLayout( new GridBagLayout() );
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      JLabel label = new JLabel( " PROPERTIES" );
      add( label, gbc );
      // Insets affect only cells added after this point, giving each label and field a 5-pixel
      // margin on every side.
      gbc.insets = new Insets( 5 , 5 , 5 , 5 );
      gbc.anchor = GridBagConstraints.WEST;
      // Width 1 lets the label share a row; the text field later switches to REMAINDER to close
      // that row.
      gbc.gridwidth = 1;

      // String RegionName elements
      add( Box.createHorizontalStrut( 16 ) );
      add( new JLabel("Region Name"), gbc );
      add( Box.createHorizontalStrut( 8 ) );
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      // The field opens with the model's current region name and is 30 columns wide.
      RegionName_text = new JTextField( obj.getRegionName(), 30 );
      add( RegionName_text, gbc );
      // hook up listeners
      RegionName_text.addKeyListener( monitor );
      RegionName_text.addFocusListener( monitor);

      // String Manager elements
      gbc.anchor = GridBagConstraints.WEST;
      // Needed because the region name field left gridwidth at REMAINDER; without the reset the
      // Manager label would fill a row alone.
      gbc.gridwidth = 1;
      add( Box.createHorizontalStrut( 16 ) );
      add( new JLabel("Manager"), gbc );
      add( Box.createHorizontalStrut( 8 ) );
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      Manager_text = new JTextField( obj.getManager(), 30 );
      add( Manager_text, gbc );
      // hook up listeners
      Manager_text.addKeyListener( monitor );
      Manager_text.addFocusListener( monitor);
   }

   ////////////////////////////////////////////////////////////////////////////
   //
   // CLASS DATA
   //
   SalesRegionXml m_obj;

   JTextField RegionName_text;
   JTextField Manager_text;

   ////////////////////////////////////////////////////////////////////////////
   //
   class ChangeMonitor implements KeyListener, FocusListener {

      // copies the field values into the model and flags the item as changed
      public void capture() {
         // Both fields are copied on every call, whichever fired, so after a capture the model
         // matches both text fields.
         m_obj.setRegionName( RegionName_text.getText() );
         m_obj.setManager( Manager_text.getText() );
         AppState.itemChanged = true;
         AppState.updateEnablements();
      }

      // KeyListener
      public void keyPressed( KeyEvent e ) { }
      public void keyReleased( KeyEvent e ) { }
      /**
       * Key listeners get the event before the field inserts the typed character, so capture is
       * queued to read the text after the edit lands.
       */
      public void keyTyped( KeyEvent e ) { SwingUtilities.invokeLater(this::capture); }

      // FocusListener
      public void focusGained( FocusEvent e ) { }
      /**
       * Focus loss copies the values immediately, so a change is recorded even when no key was
       * typed.
       */
      public void focusLost( FocusEvent e ) { capture(); }
   }

   /**
    * One monitor serves both fields; as an inner class it reads this panel's fields and model.
    */
   ChangeMonitor monitor = new ChangeMonitor();

}
