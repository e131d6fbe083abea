/*
 * Builds the editing panel for one contact: a heading row, then three rows that each hold an
 * indent, a caption, a gap and a 30-column text field seeded from the contact's getters. A single
 * ChangeMonitor listens to all three fields. When the user types or a field loses focus, it copies
 * every field back into the contact through its setters, sets AppState.itemChanged and refreshes
 * the main frame's enablements through AppState. The main frame must therefore be registered in
 * AppState before any edit happens.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ContactXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ContactView extends JPanel {

	private static final long serialVersionUID = 1L;
	// instance variables

	ContactXml m_obj;

	JTextField Name_text;
	JTextField BusPhone_text;
	JTextField MobilePhone_text;

	class ChangeMonitor implements java.awt.event.KeyListener,
			java.awt.event.FocusListener {

		/**
		 * Writes all three fields, not only the one edited, so that any trigger leaves the contact
		 * matching the whole panel.
		 */
		public void capture() {

			m_obj.setName(Name_text.getText());
			m_obj.setBusPhone(BusPhone_text.getText());
			m_obj.setMobilePhone(MobilePhone_text.getText());

			AppState.itemChanged = true;
			AppState.updateEnablements();

		}

		@Override
		public void keyPressed(KeyEvent e) {

		}

		@Override
		public void keyReleased(KeyEvent e) {

		}

		@Override
		public void keyTyped(KeyEvent e) {
			// keyTyped fires before the field inserts the character, so capture is queued for a
			// later event-loop turn; called directly, it would read the text without the last
			// keystroke.
			SwingUtilities.invokeLater(this::capture);
		}

		@Override
		public void focusGained(FocusEvent e) {

		}

		@Override
		public void focusLost(FocusEvent e) {
			capture();
		}

	}

	ChangeMonitor monitor = new ChangeMonitor();

	public ContactView(ContactXml obj) {

		m_obj = obj;

		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());

		// build UI

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		JLabel label = new JLabel(" PROPERTIES");
		add(label, gbc);

		gbc.insets = new Insets(5, 5, 5, 5);

		// add field and instance variable for Name
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		// The struts are added without constraints, so they get GridBagLayout defaults: the next
		// cell in the row and no insets. Each row is a 16-pixel indent, the caption, an 8-pixel
		// gap and then the field, whose REMAINDER width ends the row.
		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Name"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Name_text = new JTextField(obj.getName(), 30);
		Name_text.addKeyListener(monitor);
		Name_text.addFocusListener(monitor);
		this.add(Name_text, gbc);

		// add field and instance variable for BusPhone
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Bus Phone"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		BusPhone_text = new JTextField(obj.getBusPhone(), 30);
		BusPhone_text.addKeyListener(monitor);
		BusPhone_text.addFocusListener(monitor);
		this.add(BusPhone_text, gbc);

		// add field and instance variable for MobilePhone
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Mobile Phone"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		MobilePhone_text = new JTextField(obj.getMobilePhone(), 30);
		MobilePhone_text.addKeyListener(monitor);
		MobilePhone_text.addFocusListener(monitor);
		this.add(MobilePhone_text, gbc);

	}

}
