package com.syrevik.Customerinfo.UI;

import javax.swing.SwingUtilities;

/**
 * Starts the Customerinfo editor: one CustomerinfoMainFrame, centred on the screen. The frame sizes itself and
 * leaves through its own Exit action, which asks to save first.
 */
public class CustomerinfoUIApp {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                CustomerinfoMainFrame frame = new CustomerinfoMainFrame();
                frame.validate();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
