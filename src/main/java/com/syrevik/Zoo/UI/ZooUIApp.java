package com.syrevik.Zoo.UI;

import javax.swing.SwingUtilities;

/**
 * Starts the Zoo editor: one ZooMainFrame, centred on the screen. The frame sizes itself and
 * leaves through its own Exit action, which asks to save first.
 */
public class ZooUIApp {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ZooMainFrame frame = new ZooMainFrame();
                frame.validate();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
