/*
 * Builds the editing panel for one prospect: a heading row, then a row with a 30-column
 * company-name field and a row with a multi-line notes area inside a scroll pane, both seeded from
 * the prospect's getters. One ChangeMonitor listens to both. On typing or focus loss it writes
 * both values back through the setters, sets AppState.itemChanged and refreshes the main frame's
 * enablements through AppState.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.ProspectXml;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ProspectView extends JPanel {

	private static final long serialVersionUID = 1L;
	// instance variables

	ProspectXml m_obj;

	JTextField CompanyName_text;
	JScrollPane Notes_text_pane;
	JTextArea Notes_text;

	class ChangeMonitor implements java.awt.event.KeyListener,
			java.awt.event.FocusListener {

		/**
		 * Copies both values each time, so an edit in either one leaves the prospect in step with
		 * the whole panel.
		 */
		public void capture() {

			m_obj.setCompanyName(CompanyName_text.getText());
			m_obj.setNotes(Notes_text.getText());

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
			// keyTyped arrives before the character is inserted, so capture is queued to read the
			// text after the insert.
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

	public ProspectView(ProspectXml obj) {

		m_obj = obj;

		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());

		// build UI

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		JLabel label = new JLabel(" PROPERTIES");
		add(label, gbc);

		gbc.insets = new Insets(5, 5, 5, 5);

		// add field and instance variable for CompanyName
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		// The strut gets default constraints, placing it first in the row with no insets; the
		// caption, an 8-pixel gap and the REMAINDER-width field follow it.
		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Company Name"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		CompanyName_text = new JTextField(obj.getCompanyName(), 30);
		CompanyName_text.addKeyListener(monitor);
		CompanyName_text.addFocusListener(monitor);
		this.add(CompanyName_text, gbc);

		// add field and instance variable for Notes
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Notes"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Notes_text = new JTextArea(obj.getNotes());
		Notes_text_pane = new JScrollPane(Notes_text);
		// A fixed preferred size keeps the notes row at 334 by 80 pixels; longer text scrolls
		// inside the pane.
		Notes_text_pane.setPreferredSize(new Dimension(334, 80));
		// Listeners go on the text area, where key and focus events arrive, not on its scroll
		// pane.
		Notes_text.addKeyListener(monitor);
		Notes_text.addFocusListener(monitor);
		this.add(Notes_text_pane, gbc);

	}

}
