/*
 * Shows an editable panel for one ProposalXml with status, description and delivered text fields,
 * and writes edits back into that object. One ChangeMonitor listens to all three fields for keys
 * and focus. On a typed key, deferred to the event queue, or on focus loss, it copies every field
 * through the object's setters. It then sets AppState.itemChanged and calls
 * AppState.updateEnablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.ProposalXml;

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

public class ProposalView extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The proposal edited in place; the panel holds no separate copy of its values.
     */
    ProposalXml m_obj;

    JTextField Status_text;
    JTextField Description_text;
    /**
     * Delivered is edited as plain text and passed unchanged to setDelivered.
     */
    JTextField Delivered_text;

    class ChangeMonitor implements KeyListener, FocusListener  {
		/**
		 * Writes all three fields on each call: typing "a" into Status also re-sends the unchanged
		 * Description and Delivered text.
		 */
		public void capture() {
            m_obj.setStatus(Status_text.getText());
            m_obj.setDescription(Description_text.getText());
            m_obj.setDelivered(Delivered_text.getText());

			AppState.itemChanged = true;
			AppState.updateEnablements();
		}

		public void keyPressed(KeyEvent ke) {
		}
		public void keyReleased(KeyEvent ke) {
		}
		/**
		 * The field inserts the typed character after its listeners run, so capture waits until it has.
		 */
		public void keyTyped(KeyEvent ke) {
			SwingUtilities.invokeLater(this::capture);
		}
		public void focusGained(FocusEvent fe) {
		}
		public void focusLost(FocusEvent fe) {
			// Leaving any of the three fields stores the current text of all three.
			capture();
		}
	}
	ChangeMonitor monitor = new ChangeMonitor();

    public ProposalView(ProposalXml obj) {
        m_obj = obj;

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label, gbc);
        // Set after the heading, so each of the three rows below gets 5-pixel padding but the
        // heading does not.
        gbc.insets = new Insets(5,5,5,5);

        gbc.anchor = GridBagConstraints.WEST;
        // Each row uses width 1 for the label and REMAINDER for the field, which ends the row so
        // the next label starts a new one.
        gbc.gridwidth = 1;
        add(new JLabel("Status:"), gbc);
        // Has no constraints, so it takes the GridBagLayout defaults and sits between label and
        // field.
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Each field starts with the proposal's current value and is 30 columns wide.
        Status_text = new JTextField(obj.getStatus(), 30);
        Status_text.addKeyListener(monitor);
        Status_text.addFocusListener(monitor);
        add(Status_text, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        add(new JLabel("Description:"), gbc);
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        Description_text = new JTextField(obj.getDescription(), 30);
        Description_text.addKeyListener(monitor);
        Description_text.addFocusListener(monitor);
        add(Description_text, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        add(new JLabel("Delivered:"), gbc);
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        Delivered_text = new JTextField(obj.getDelivered(), 30);
        Delivered_text.addKeyListener(monitor);
        Delivered_text.addFocusListener(monitor);
        add(Delivered_text, gbc);

    }

}
