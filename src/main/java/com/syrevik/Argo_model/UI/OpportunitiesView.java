/*
 * Builds the panel for an opportunities group: a single heading row in a GridBagLayout, with no
 * editable fields for the group itself. Its ChangeMonitor's capture writes nothing to the model;
 * it only sets AppState.itemChanged and asks AppState to refresh the main frame's enablements.
 */
package com.syrevik.Argo_model.UI;

import com.syrevik.Argo_model.OpportunitiesXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OpportunitiesView extends JPanel {

	private static final long serialVersionUID = 1L;
	// instance variables

	OpportunitiesXml m_obj;

	class ChangeMonitor implements java.awt.event.KeyListener,
			java.awt.event.FocusListener {

		public void capture() {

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
			// Queued with invokeLater, so capture runs after the key event has been fully
			// processed.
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

	public OpportunitiesView(OpportunitiesXml obj) {

		m_obj = obj;

		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());

		// build UI

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		JLabel label = new JLabel(" PROPERTIES");
		add(label, gbc);

		// GridBagLayout copies the constraints when a component is added, so this padding does not
		// reach the heading label.
		gbc.insets = new Insets(5, 5, 5, 5);

	}

}
