/*
 * Builds the editing panel for one opportunity: a heading row, then a row with a 30-column summary
 * field and a row with a multi-line description area inside a scroll pane, both seeded from the
 * opportunity's getters. One ChangeMonitor listens to the field and to the area. On typing or
 * focus loss it writes both values back through the setters, sets AppState.itemChanged and
 * refreshes the main frame's enablements through AppState.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.OpportunityXml;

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

public class OpportunityView extends JPanel {

	private static final long serialVersionUID = 1L;
	// instance variables

	OpportunityXml m_obj;

	JTextField Summary_text;
	JScrollPane Description_text_pane;
	JTextArea Description_text;

	class ChangeMonitor implements java.awt.event.KeyListener,
			java.awt.event.FocusListener {

		/**
		 * Copies both values each time, so an edit in either one leaves the whole opportunity in
		 * step with the panel.
		 */
		public void capture() {

			m_obj.setSummary(Summary_text.getText());
			m_obj.setDescription(Description_text.getText());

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
			// keyTyped arrives before the text component inserts the character, so capture is
			// queued to read the text after the insert.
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

	public OpportunityView(OpportunityXml obj) {

		m_obj = obj;

		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());

		// build UI

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		JLabel label = new JLabel(" PROPERTIES");
		add(label, gbc);

		gbc.insets = new Insets(5, 5, 5, 5);

		// add field and instance variable for Summary
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		// The strut gets default constraints, placing it first in the row with no insets; the
		// caption, an 8-pixel gap and the REMAINDER-width field follow it.
		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Summary"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Summary_text = new JTextField(obj.getSummary(), 30);
		Summary_text.addKeyListener(monitor);
		Summary_text.addFocusListener(monitor);
		this.add(Summary_text, gbc);

		// add field and instance variable for Description
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		this.add(Box.createHorizontalStrut(16));

		this.add(new JLabel("Description"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Description_text = new JTextArea(obj.getDescription());
		Description_text_pane = new JScrollPane(Description_text);
		// A fixed preferred size keeps the row at 334 by 80 pixels; longer text scrolls inside the
		// pane instead of enlarging the layout.
		Description_text_pane.setPreferredSize(new Dimension(334, 80));
		// The listeners go on the text area, not the scroll pane, because key and focus events are
		// delivered to the area.
		Description_text.addKeyListener(monitor);
		Description_text.addFocusListener(monitor);
		this.add(Description_text_pane, gbc);

	}

}
