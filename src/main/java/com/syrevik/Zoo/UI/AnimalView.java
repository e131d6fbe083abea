/*
 * Shows an animal as two labeled text fields and a scrolling feeding text area, writing edits
 * straight back into that object. One shared ChangeMonitor listens on all three editors. After a
 * typed key or a focus loss it copies every text into the object, sets AppState's changed flag and
 * refreshes enablements, which needs a registered main frame.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.AnimalXml;

import java.awt.Dimension;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class AnimalView
	extends JPanel
{
	private static final long serialVersionUID = 1L;

AnimalXml m_obj;

	JTextField Species_text;
	JTextField CommonName_text;
	JScrollPane Feeding_text_pane;
	JTextArea Feeding_text;
   
	class ChangeMonitor implements KeyListener, FocusListener
	{
		public void capture()
		{
			// Writes all three values each time, so one capture covers whichever editor changed,
			// and always marks the item changed.
			m_obj.setSpecies(Species_text.getText());
			m_obj.setCommonName(CommonName_text.getText());
			m_obj.setFeeding(Feeding_text.getText());
			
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
			// Catches edits that raised no typed key event.
			capture();
		}

	}      
   
	ChangeMonitor monitor = new ChangeMonitor();

	public AnimalView(AnimalXml obj)
	{
		m_obj = obj;
		
		GridBagConstraints gbc = new GridBagConstraints(); 
		setLayout(new GridBagLayout());

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel label = new JLabel(" PROPERTIES");
		add(label, gbc);

		
		// Applies only to the rows below the title; add copies gbc, so earlier components keep
		// their constraints.
		gbc.insets = new Insets(5,5,5,5);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		// Struts use default constraints without insets, giving each row an indent, label, gap and
		// then the editor.
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Species"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		Species_text = new JTextField(obj.getSpecies(), 30);
		Species_text.addKeyListener(monitor);
		Species_text.addFocusListener(monitor);


		add(Species_text, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Common Name"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		CommonName_text = new JTextField(obj.getCommonName(), 30);
		CommonName_text.addKeyListener(monitor);
		CommonName_text.addFocusListener(monitor);


		add(CommonName_text, gbc);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		add(Box.createHorizontalStrut(16));
		add(new JLabel("Feeding"), gbc);
		add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		Feeding_text = new JTextArea(obj.getFeeding());
		Feeding_text_pane = new JScrollPane(Feeding_text);
		// The area has no row or column count, so this 334 by 80 pixel size sets its room.
		Feeding_text_pane.setPreferredSize(new Dimension(334, 80));
		// Listeners go on the area itself, which gets the key and focus events, not on the scroll
		// pane.
		Feeding_text.addKeyListener(monitor);
		Feeding_text.addFocusListener(monitor);


		add(Feeding_text_pane, gbc);

		

	}
}
