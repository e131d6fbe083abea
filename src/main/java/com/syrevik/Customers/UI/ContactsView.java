/*
 * Shows a panel for a ContactsXml holding only a PROPERTIES heading and no editable fields.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ContactsXml;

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

public class ContactsView extends JPanel {

	private static final long serialVersionUID = 1L;
	
	ContactsXml m_obj;
    class ChangeMonitor implements KeyListener, FocusListener{
        /**
         * Copies no field, since this view has none; it only sets AppState's changed flag and
         * refreshes the main frame's enablements, in that order.
         */
        public void capture() {
            AppState.itemChanged = true;
            AppState.updateEnablements();

        }
		public void keyPressed(KeyEvent e) { }
		public void keyReleased(KeyEvent e) { }
		/**
		 * Defers capture through invokeLater so it runs after the key event has been handled.
		 */
		public void keyTyped(KeyEvent e) { SwingUtilities.invokeLater(this::capture);}
		public void focusGained(FocusEvent e) {}
		public void focusLost(FocusEvent e) {capture();}
    }
    ChangeMonitor monitor = new ChangeMonitor();


    public ContactsView(
        ContactsXml obj
    ) {
        this.m_obj = obj;
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        // The heading spans the whole first row with REMAINDER and sits at the top-left with
        // NORTHWEST.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label,gbc);
        gbc.insets = new Insets(5,5,5,5);

    }

}
