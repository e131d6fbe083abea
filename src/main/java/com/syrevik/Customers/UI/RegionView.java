/*
 * Shows an editable panel for one RegionXml with a single name field, and writes edits back into
 * that object. The ChangeMonitor listens to the field for keys and focus. On each typed key,
 * deferred to the event queue, or on focus loss, it stores the text with setName, sets
 * AppState.itemChanged and calls AppState.updateEnablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.RegionXml;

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

public class RegionView extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The region whose name capture overwrites in place.
     */
    RegionXml m_obj;

    JTextField Name_text;

    class ChangeMonitor implements KeyListener, FocusListener  {
		public void capture() {
            // Stores the full field text, so clearing the field stores an empty name.
            m_obj.setName(Name_text.getText());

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
			// Captures on leaving the field, so the stored name matches the final text.
			capture();
		}
	}
	ChangeMonitor monitor = new ChangeMonitor();

    public RegionView(RegionXml obj) {
        m_obj = obj;

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label, gbc);
        // Added after the heading, so only the name row gets the 5-pixel padding.
        gbc.insets = new Insets(5,5,5,5);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = 1;
        add(new JLabel("Name:"), gbc);
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Starts with the region's current name and is 30 columns wide.
        Name_text = new JTextField(obj.getName(), 30);
        Name_text.addKeyListener(monitor);
        Name_text.addFocusListener(monitor);
        add(Name_text, gbc);

    }

}
