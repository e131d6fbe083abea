package com.syrevik.Customers.UI;

import javax.swing.SwingUtilities;

/**
 * Starts the Customers editor: one CustomersMainFrame, centred on the screen. The frame sizes itself and
 * leaves through its own Exit action, which asks to save first.
 */
public class CustomersUIApp {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                CustomersMainFrame frame = new CustomersMainFrame();
                frame.validate();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
