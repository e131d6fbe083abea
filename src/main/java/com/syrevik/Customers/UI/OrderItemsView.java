/*
 * Builds a panel for an OrderItemsXml that holds only a PROPERTIES heading, with no editable
 * fields. Its ChangeMonitor has nothing to copy into the object, so capture only sets
 * AppState.itemChanged and calls AppState.updateEnablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderItemsXml;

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

public class OrderItemsView extends JPanel
{
    private static final long serialVersionUID = 1L;

    OrderItemsXml m_obj;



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
			// invokeLater runs capture after the current key event has been handled, not during
			// it.
			SwingUtilities.invokeLater(this::capture);
		}
		public void focusGained(FocusEvent fe) {
		}
		public void focusLost(FocusEvent fe) {
			capture();
		}
	}
	ChangeMonitor monitor = new ChangeMonitor();

    public OrderItemsView(OrderItemsXml obj) {
        m_obj = obj;

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label, gbc);
        // These insets apply only to components added after this line; the heading keeps zero
        // insets.
        gbc.insets = new Insets(5,5,5,5);

    }

}
