/*
 * Edits a CustomersXml's single CustomerCategory text in a form panel and writes changes straight
 * back to it. The constructor adds a heading row and one label, spacer and 30-column field row; a
 * ChangeMonitor on the field copies its text into the model, sets AppState's changed flag and
 * refreshes the main frame's enablements on each typed key or focus loss.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.CustomersXml;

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

public class CustomersView extends JPanel {

	private static final long serialVersionUID = 1L;
	CustomersXml m_obj;
    JTextField CustomerCategory_text;
    class ChangeMonitor implements KeyListener, FocusListener{
        public void capture() {
            // The flag is set before the refresh so the refresh sees the change.
            m_obj.setCustomerCategory(CustomerCategory_text.getText());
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


    public CustomersView(
        CustomersXml obj
    ) {
        this.m_obj = obj;
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label,gbc);
        // Set after the heading is added, so only the property row gets 5 pixels of padding per
        // side.
        gbc.insets = new Insets(5,5,5,5);

            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            this.add(new JLabel("CustomerCategory:"), gbc);
            // Default constraints make it the middle cell between label and field.
            this.add(Box.createHorizontalStrut(10));
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            CustomerCategory_text = new JTextField(obj.getCustomerCategory(), 30);
            CustomerCategory_text.addKeyListener(monitor);
            CustomerCategory_text.addFocusListener(monitor);
            this.add(CustomerCategory_text, gbc);
    }

}
