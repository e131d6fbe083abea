/*
 * Edits an AddressXml's four text properties in a form panel and writes changes straight back to
 * it. The constructor builds a heading row, then one label, spacer and 30-column field per
 * property, all sharing one ChangeMonitor. Typing in or leaving any field copies all four texts
 * into the model, sets AppState's changed flag and asks the main frame to refresh its enablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.AddressXml;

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

public class AddressView extends JPanel {

	private static final long serialVersionUID = 1L;
	AddressXml m_obj;
    JTextField Line1_text;
    JTextField City_text;
    JTextField State_text;
    JTextField Zip_text;
    /**
     * One instance listens to all four fields, so it cannot tell which field changed and rewrites
     * every property on each capture.
     */
    class ChangeMonitor implements KeyListener, FocusListener{
        /**
         * The flag is set before the refresh so that whatever the refresh reads already sees the
         * change.
         */
        public void capture() {
            m_obj.setLine1(Line1_text.getText());
            m_obj.setCity(City_text.getText());
            m_obj.setState(State_text.getText());
            m_obj.setZip(Zip_text.getText());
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
		 * Runs at once rather than deferred, because by the time focus is lost the field text is
		 * final.
		 */
		public void focusLost(FocusEvent e) {capture();}
    }
    ChangeMonitor monitor = new ChangeMonitor();


    public AddressView(
        AddressXml obj
    ) {
        this.m_obj = obj;
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label,gbc);
        // Set after the heading is added, so the heading row has no insets and every later cell
        // gets 5 pixels on each side.
        gbc.insets = new Insets(5,5,5,5);

            // Each row follows one pattern: the label takes one cell, the strut is added with the
            // layout's default constraints as the next cell, and the REMAINDER field ends the row,
            // so gridwidth goes back to 1 for the next label.
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("Line1:"), gbc);
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            Line1_text = new JTextField(obj.getLine1(), 30);
            Line1_text.addKeyListener(monitor);
            Line1_text.addFocusListener(monitor);
            this.add(Line1_text, gbc);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("City:"), gbc);
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            City_text = new JTextField(obj.getCity(), 30);
            City_text.addKeyListener(monitor);
            City_text.addFocusListener(monitor);
            this.add(City_text, gbc);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("State:"), gbc);
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            State_text = new JTextField(obj.getState(), 30);
            State_text.addKeyListener(monitor);
            State_text.addFocusListener(monitor);
            this.add(State_text, gbc);
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("Zip:"), gbc);
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            Zip_text = new JTextField(obj.getZip(), 30);
            Zip_text.addKeyListener(monitor);
            Zip_text.addFocusListener(monitor);
            this.add(Zip_text, gbc);
    }

}
