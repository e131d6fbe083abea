/*
 * Property panel for a ZooXml that shows the object's name in a text field and writes edits
 * straight back into it. A ChangeMonitor copies the field into the object on each typed key and on
 * focus loss, then marks the document changed and refreshes enablements.
 */
package com.syrevik.Zoo.UI;

import com.syrevik.Zoo.ZooXml;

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

public class ZooView extends JPanel {
    private static final long serialVersionUID = 1L;
    ZooXml m_obj = null;

    JTextField Name_text;

    /**
     * Listens to the name field only, and acts on typed keys and focus loss.
     */
    class ChangeMonitor implements KeyListener, FocusListener {

        public void capture() {
            m_obj.setName(Name_text.getText());

            // Any typed key or focus loss marks the document changed, even when the text is the
            // same as before.
            AppState.itemChanged = true;
            AppState.updateEnablements();
        }

        /**
         * The field inserts the typed character after its listeners run, so capture waits until it has.
         */
        public void keyTyped(KeyEvent e) {
            SwingUtilities.invokeLater(this::capture);
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            capture();
        }
    };

    ChangeMonitor monitor = new ChangeMonitor();

    /**
     * Lays out a heading row, then one row of strut, label, strut and text field. The struts are
     * added without constraints, so GridBagLayout gives them default ones.
     */
    public ZooView(ZooXml obj) {
        m_obj = obj;
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(new GridBagLayout());

        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        JLabel label = new JLabel(" PROPERTIES");
        add(label, gbc);

        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;

        gbc.gridwidth = 1;
        add(Box.createHorizontalStrut(16));
        add(new JLabel("Name"), gbc);
        add(Box.createHorizontalStrut(8));

        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        // The field starts with the object's current name and is 30 columns wide.
        Name_text = new JTextField(obj.getName(), 30);
        Name_text.addKeyListener(monitor);
        Name_text.addFocusListener(monitor);

        add(Name_text, gbc);
    }
}
