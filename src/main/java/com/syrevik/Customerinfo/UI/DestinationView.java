/*
 * Editing panel for one destination. Three text fields start with the entry's name, city and
 * country. One shared listener writes all three back into the entry on each typed key and on each
 * loss of focus, then marks AppState as changed. A GridBagLayout gives a title row, then one row
 * per property.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.DestinationXml;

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

public class DestinationView extends JPanel {
  private static final long serialVersionUID = 1L;
  
  /**
   * Every capture writes straight into this object, so edits reach the model with no separate save
   * step.
   */
  DestinationXml m_obj;

	JTextField Name_text;

	JTextField City_text;

	JTextField Country_text;

  /**
   * One instance listens to all three fields, and capture copies every field rather than only the
   * one that fired.
   */
  class ChangeMonitor implements KeyListener, FocusListener
  {
    ChangeMonitor()
    {
    }
    
    /**
     * All three texts are copied in each call, so typing in one field also rewrites the other two
     * with their current text.
     */
    public void capture()
    {
			m_obj.setName(Name_text.getText());

			m_obj.setCity(City_text.getText());

			m_obj.setCountry(Country_text.getText());

      AppState.itemChanged = true;
      AppState.updateEnablements();
    }
    public void keyPressed(KeyEvent event)
    {
    }
    public void keyReleased(KeyEvent event)
    {
    }
    public void keyTyped(KeyEvent event)
    {
      // keyTyped arrives before the character is in the field, so capture is queued on the event
      // thread to run after the field has updated.
      SwingUtilities.invokeLater(this::capture);
    }
    public void focusGained(FocusEvent event)
    {
    }
    public void focusLost(FocusEvent event)
    {
      // Called directly here because the text is settled by the time focus leaves the field.
      capture();
    }
  }

  /**
   * Field initializers run before the constructor body, so this monitor exists by the time the
   * fields register it.
   */
  ChangeMonitor monitor = new ChangeMonitor();


	public DestinationView(DestinationXml obj)
	{
		m_obj = obj;
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(new GridBagLayout());

		// REMAINDER ends the row, so the title sits alone on the first row.
		gbc.anchor = gbc.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel label = new JLabel(" PROPERTIES");
		this.add(label, gbc);

		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = gbc.WEST;
		gbc.gridwidth = 1;
		// Struts added without constraints get the layout's default constraints. Each row is a
		// 16-pixel strut, the label, an 8-pixel strut, then the field, whose REMAINDER closes the
		// row.
		this.add(Box.createHorizontalStrut(16));
		this.add(new JLabel("Name"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// The 30 is a column count that sets the field's preferred width.
		Name_text = new JTextField(obj.getName(),30);
		Name_text.addKeyListener(monitor);
		Name_text.addFocusListener(monitor);
		this.add(Name_text,gbc);

		gbc.anchor = gbc.WEST;
		gbc.gridwidth = 1;
		this.add(Box.createHorizontalStrut(16));
		this.add(new JLabel("City"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		City_text = new JTextField(obj.getCity(),30);
		City_text.addKeyListener(monitor);
		City_text.addFocusListener(monitor);
		this.add(City_text,gbc);

		gbc.anchor = gbc.WEST;
		gbc.gridwidth = 1;
		this.add(Box.createHorizontalStrut(16));
		this.add(new JLabel("Country"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Country_text = new JTextField(obj.getCountry(),30);
		Country_text.addKeyListener(monitor);
		Country_text.addFocusListener(monitor);
		this.add(Country_text,gbc);

	}
}
