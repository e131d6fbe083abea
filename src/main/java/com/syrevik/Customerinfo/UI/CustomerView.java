/*
 * Edit panel for a CustomerXml's first name, last name and zipcode, each shown in a labelled text
 * field. One ChangeMonitor listens on all three fields. After a typed key or a focus loss it
 * writes every field back into the object, marks AppState as changed and refreshes enablements.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.CustomerXml;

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

public class CustomerView  extends JPanel {

  private static final long serialVersionUID = 1L;

CustomerXml m_obj;

	JTextField First_name_text;

	JTextField Last_name_text;

	JTextField Zipcode_text;

/**
 * Shared by all three fields, so capture copies every field, not only the one being edited.
 */
class ChangeMonitor implements KeyListener, FocusListener {

public void capture() {
					m_obj.setFirst_name (First_name_text.getText());

					m_obj.setLast_name (Last_name_text.getText());

					m_obj.setZipcode (Zipcode_text.getText());
		AppState.itemChanged = true;
		AppState.updateEnablements();
}

	 public void keyPressed(KeyEvent e) { }
	 public void keyReleased(KeyEvent e) { }
	 /**
	  * The field inserts the typed character after its listeners run, so capture waits until it has.
	  */
	 public void keyTyped(KeyEvent e) {
		SwingUtilities.invokeLater(this::capture);
	 }

	 public void focusGained (FocusEvent e) { }
    	 public void focusLost (FocusEvent e)
	 {
		// Runs at once on leaving a field, so text changed without a typed key is written back no
		// later than when focus moves.
		capture();
	}
    }

    /**
     * Field initializers run before the constructor body, so the monitor already exists when the
     * fields register it.
     */
    ChangeMonitor monitor = new ChangeMonitor();

	public CustomerView (CustomerXml obj) {
		m_obj = obj;


		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		JLabel label = null;
		label = new JLabel(" PROPERTIES");
		add(label, gbc);
		// Insets are set after the title is added, so only the rows get the 5-pixel margin.
		gbc.insets = new Insets(5,5,5,5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;

		// Each row is a 16-pixel strut, the label, an 8-pixel strut, and then the field, whose
		// REMAINDER width ends the row.
		add(Box.createHorizontalStrut(16));
		add(new JLabel("First Name"),gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// The field starts with the object's current value and is 30 columns wide.
		First_name_text = new JTextField(obj.getFirst_name(),30);
		First_name_text.addKeyListener(monitor);
      		First_name_text.addFocusListener(monitor);
		add(First_name_text,gbc);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Last Name"),gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Last_name_text = new JTextField(obj.getLast_name(),30);
		Last_name_text.addKeyListener(monitor);
      		Last_name_text.addFocusListener(monitor);
		add(Last_name_text,gbc);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Zipcode"),gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Zipcode_text = new JTextField(obj.getZipcode(),30);
		Zipcode_text.addKeyListener(monitor);
      		Zipcode_text.addFocusListener(monitor);
		add(Zipcode_text,gbc);

	}

}
