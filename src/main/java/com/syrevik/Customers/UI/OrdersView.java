/*
 * Builds a panel for an OrdersXml that shows only a PROPERTIES heading and no editable fields. Its
 * ChangeMonitor has no field values to copy, so capture only sets AppState.itemChanged and calls
 * AppState.updateEnablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrdersXml;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OrdersView extends JPanel
{
    private static final long serialVersionUID = 1L;

    OrdersXml m_obj;



    class ChangeMonitor implements KeyListener, FocusListener  {
		public void capture() {

			AppState.itemChanged = true;
			AppState.updateEnablements();
		}

		public void keyPressed(KeyEvent ke) {
		}
		public void keyReleased(KeyEvent ke) {
		}
		public void keyTyped(KeyEvent ke) {
			// Deferring with invokeLater makes capture run after the key event is fully handled.
			SwingUtilities.invokeLater(this::capture);
		}
		public void focusGained(FocusEvent fe) {
		}
		public void focusLost(FocusEvent fe) {
			capture();
		}
	}
	ChangeMonitor monitor = new ChangeMonitor();

    public OrdersView(OrdersXml obj) {
        m_obj = obj;

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label, gbc);
        // Affects only components added after this line; the heading itself keeps zero insets.
        gbc.insets = new Insets(5,5,5,5);

    }

}
