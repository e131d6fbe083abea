/*
 * Shows an address object as five labeled text fields and writes edits straight back into that
 * same object. The constructor fills each field from the object's getters and attaches one shared
 * ChangeMonitor to every field. After a typed key or a focus loss, the monitor copies all five
 * texts into the object, sets the shared changed flag and asks AppState to refresh enablements, so
 * a main frame must be registered first.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AddressXml;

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

public class AddressView
	extends JPanel
{
	private static final long serialVersionUID = 1L;

AddressXml m_obj;

	JTextField Line1_text;
	JTextField Line2_text;
	JTextField City_text;
	JTextField State_text;
	JTextField Zip_text;
   
	class ChangeMonitor implements KeyListener, FocusListener
	{
		/**
		 * Copies every field, not only the edited one, so the object matches the whole panel
		 * afterwards; it marks the item changed even when no text differs, for example after focus
		 * merely leaves a field.
		 */
		public void capture()
		{
			m_obj.setLine1(Line1_text.getText());
			m_obj.setLine2(Line2_text.getText());
			m_obj.setCity(City_text.getText());
			m_obj.setState(State_text.getText());
			m_obj.setZip(Zip_text.getText());
			
			AppState.itemChanged = true;
			AppState.updateEnablements();
		}
		
		public void keyPressed(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
		}

		/**
		 * The field inserts the typed character after its listeners run, so capture waits until it has.
		 */
		public void keyTyped(KeyEvent e)
		{
			SwingUtilities.invokeLater(this::capture);
		}

		public void focusGained(FocusEvent e)
		{
		} 
		              

		public void focusLost(FocusEvent e)
		{          
			// Edits that raise no typed key event reach the object only here, when focus leaves
			// the field.
			capture();
		}

	}
      
   /**
    * Field initializers run before the constructor body, so this one monitor exists before the
    * fields are wired to it.
    */
   ChangeMonitor monitor = new ChangeMonitor();

	public AddressView(AddressXml obj)
	{
		m_obj = obj;
		
		GridBagConstraints gbc = new GridBagConstraints(); 
		setLayout(new GridBagLayout());

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel label = new JLabel(" PROPERTIES");
		add(label, gbc);

		
		// Set after the title is added, so only the rows get the 5 pixel margin; add copies the
		// constraints, so changing gbc later leaves earlier components unchanged.
		gbc.insets = new Insets(5,5,5,5);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		// Struts added without constraints take the layout defaults, one cell and no insets, so
		// each row is a 16 pixel indent, label, 8 pixel gap, then a field ending the row via
		// REMAINDER.
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Line1"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		Line1_text = new JTextField(obj.getLine1(), 30);
		Line1_text.addKeyListener(monitor);
		Line1_text.addFocusListener(monitor);


		add(Line1_text, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Line2"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		Line2_text = new JTextField(obj.getLine2(), 30);
		Line2_text.addKeyListener(monitor);
		Line2_text.addFocusListener(monitor);


		add(Line2_text, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("City"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		City_text = new JTextField(obj.getCity(), 30);
		City_text.addKeyListener(monitor);
		City_text.addFocusListener(monitor);


		add(City_text, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("State"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		State_text = new JTextField(obj.getState(), 30);
		State_text.addKeyListener(monitor);
		State_text.addFocusListener(monitor);


		add(State_text, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Zip"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		Zip_text = new JTextField(obj.getZip(), 30);
		Zip_text.addKeyListener(monitor);
		Zip_text.addFocusListener(monitor);


		add(Zip_text, gbc);

		

	}
}
