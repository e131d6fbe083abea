/*
 * Edits a ContactXml's name and phone in a form panel and writes changes straight back to it. The
 * constructor builds a heading row, then a label, spacer and 30-column field per property, all
 * sharing one ChangeMonitor that copies both texts into the model, sets AppState's changed flag
 * and refreshes the main frame's enablements on each typed key or focus loss.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ContactXml;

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

public class ContactView extends JPanel {

	private static final long serialVersionUID = 1L;
	ContactXml m_obj;
    JTextField Name_text;
    JTextField Phone_text;
    class ChangeMonitor implements KeyListener, FocusListener{
        /**
         * Copies both fields every time, whichever one was edited; the flag is set before the
         * refresh so the refresh sees it.
         */
        public void capture() {
            m_obj.setName(Name_text.getText());
            m_obj.setPhone(Phone_text.getText());
            AppState.itemChanged = true;
            AppState.updateEnablements();

        }
		public void keyPressed(KeyEvent e) { }
		public void keyReleased(KeyEvent e) { }
		/**
		 * The field inserts the typed character after its listeners run, so capture waits until it has.
		 */
		public void keyTyped(KeyEvent e) { SwingUtilities.invokeLater(this::capture);}
		public void focusGained(FocusEvent e) {}
		/**
		 * Runs at once rather than deferred: by focus loss the text is final.
		 */
		public void focusLost(FocusEvent e) {capture();}
    }
    ChangeMonitor monitor = new ChangeMonitor();


    public ContactView(
        ContactXml obj
    ) {
        this.m_obj = obj;
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label,gbc);
        // Set after the heading is added, so only the property rows get 5 pixels of padding per
        // side.
        gbc.insets = new Insets(5,5,5,5);

            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("Name:"), gbc);
            // Added with the layout's default constraints, so it fills the cell between label and
            // field.
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            Name_text = new JTextField(obj.getName(), 30);
            Name_text.addKeyListener(monitor);
            Name_text.addFocusListener(monitor);
            this.add(Name_text, gbc);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("Phone:"), gbc);
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            Phone_text = new JTextField(obj.getPhone(), 30);
            Phone_text.addKeyListener(monitor);
            Phone_text.addFocusListener(monitor);
            this.add(Phone_text, gbc);
    }

}
