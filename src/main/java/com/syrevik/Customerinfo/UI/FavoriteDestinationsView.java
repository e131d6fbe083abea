/*
 * Editing panel for one favorite-destinations entry, with a single text field for its destination
 * type. A shared listener writes the field back into the entry on each typed key and on focus
 * loss, then flags AppState as changed. The layout is a title row followed by one label-field row.
 */
package com.syrevik.Customerinfo.UI;

import com.syrevik.Customerinfo.FavoriteDestinationsXml;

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

public class FavoriteDestinationsView extends JPanel {
  private static final long serialVersionUID = 1L;
  
  FavoriteDestinationsXml m_obj;

	JTextField Destination_type_text;

  /**
   * Holds no state of its own and reaches the panel's entry and field through the enclosing
   * instance.
   */
  class ChangeMonitor implements KeyListener, FocusListener
  {
    ChangeMonitor()
    {
    }
    
    public void capture()
    {
			m_obj.setDestination_type(Destination_type_text.getText());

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
      // The typed character is not in the field yet when keyTyped fires, so capture is queued to
      // run once the event thread has applied it.
      SwingUtilities.invokeLater(this::capture);
    }
    public void focusGained(FocusEvent event)
    {
    }
    public void focusLost(FocusEvent event)
    {
      // Runs at once, since the text no longer changes after focus leaves.
      capture();
    }
  }

  /**
   * Initialized before the constructor body runs, so it is ready when the field registers it.
   */
  ChangeMonitor monitor = new ChangeMonitor();


	public FavoriteDestinationsView(FavoriteDestinationsXml obj)
	{
		m_obj = obj;
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(new GridBagLayout());

		// A REMAINDER width puts the title on a row of its own.
		gbc.anchor = gbc.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		JLabel label = new JLabel(" PROPERTIES");
		this.add(label, gbc);

		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = gbc.WEST;
		gbc.gridwidth = 1;
		// These struts take the layout's default constraints; the row reads strut 16, label, strut
		// 8, field, and the field's REMAINDER ends it.
		this.add(Box.createHorizontalStrut(16));
		this.add(new JLabel("Destination Type"), gbc);
		this.add(Box.createHorizontalStrut(8));
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		Destination_type_text = new JTextField(obj.getDestination_type(),30);
		Destination_type_text.addKeyListener(monitor);
		Destination_type_text.addFocusListener(monitor);
		this.add(Destination_type_text,gbc);

	}
}
