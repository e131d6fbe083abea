/*
 * Shows an editable panel for one OrderXml with a single order-number field, and writes edits back
 * into that object. The ChangeMonitor listens to the field for keys and focus. Each typed key,
 * deferred to the event queue, and each focus loss copies the text with setOrderNumber, sets
 * AppState.itemChanged and calls AppState.updateEnablements.
 */
package com.syrevik.Customers.UI;

import com.syrevik.Customers.OrderXml;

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

public class OrderView extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The order being edited; capture calls its setter directly, so there is no separate apply
     * step.
     */
    OrderXml m_obj;

    JTextField OrderNumber_text;

    class ChangeMonitor implements KeyListener, FocusListener  {
		/**
		 * Writes the whole field text, not a delta: typing "7" after "12" stores "127".
		 */
		public void capture() {
            m_obj.setOrderNumber(OrderNumber_text.getText());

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
			// Captures once more on leaving the field, so the stored number matches the final
			// text.
			capture();
		}
	}
	ChangeMonitor monitor = new ChangeMonitor();

    public OrderView(OrderXml obj) {
        m_obj = obj;

        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        JLabel label = new JLabel("PROPERTIES");
        add(label, gbc);
        // Insets are set after the heading is added, so only the order-number row is padded by 5
        // pixels.
        gbc.insets = new Insets(5,5,5,5);

        gbc.anchor = GridBagConstraints.WEST;
        // Width 1 for the label and REMAINDER for the field, so label, strut and field fill one
        // row.
        gbc.gridwidth = 1;
        add(new JLabel("OrderNumber:"), gbc);
        add(Box.createHorizontalStrut(10));
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // Starts with the order's current number and is 30 columns wide.
        OrderNumber_text = new JTextField(obj.getOrderNumber(), 30);
        OrderNumber_text.addKeyListener(monitor);
        OrderNumber_text.addFocusListener(monitor);
        add(OrderNumber_text, gbc);

    }

}
