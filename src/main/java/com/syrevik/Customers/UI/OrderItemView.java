/*
 * Shows an editable property panel for one OrderItemXml, holding its item name and description,
 * and writes edits straight back into that object. A single ChangeMonitor listens to keys and
 * focus on both text fields. On a typed key (deferred to the event queue) or on focus loss, it
 * copies both fields into the object, sets AppState.itemChanged and calls
 * AppState.updateEnablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemXml;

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

public class OrderItemView extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The object is edited in place through its setters, so the panel keeps no copy of the values.
     */
    OrderItemXml m_obj;

    JTextField ItemName_text;
    JTextField Description_text;

    class ChangeMonitor implements KeyListener, FocusListener  {
		/**
		 * Copies both fields on every call, not just the one that fired, so one monitor can serve
		 * both fields.
		 */
		public void capture() {
            m_obj.setItemName(ItemName_text.getText());
            m_obj.setDescription(Description_text.getText());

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
			// Stores the field's final text when the user leaves the field, whatever the last key
			// event did.
			capture();
		}
	}
	ChangeMonitor monitor = new ChangeMonitor();

    public OrderItemView(OrderItemXml obj) {
        m_obj = obj;

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label, gbc);
        // Set after the heading is added, so only the rows below the heading get the 5-pixel
        // padding.
        gbc.insets = new Insets(5,5,5,5);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        add(new JLabel("ItemName:"), gbc);
        // Added with no constraints, so it takes the GridBagLayout defaults and sits between the
        // label and the field in the same row.
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        ItemName_text = new JTextField(obj.getItemName(), 30);
        ItemName_text.addKeyListener(monitor);
        ItemName_text.addFocusListener(monitor);
        add(ItemName_text, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        add(new JLabel("Description:"), gbc);
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        Description_text = new JTextField(obj.getDescription(), 30);
        Description_text.addKeyListener(monitor);
        Description_text.addFocusListener(monitor);
        add(Description_text, gbc);

    }

}
