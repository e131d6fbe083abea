package com.syrevik.Argo_model.UI;

import javax.swing.SwingUtilities;

/**
 * Starts the Argo_model editor: one Argo_modelMainFrame, centred on the screen. The frame sizes itself and
 * leaves through its own Exit action, which asks to save first.
 */
public class Argo_modelUIApp {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Argo_modelMainFrame frame = new Argo_modelMainFrame();
                frame.validate();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
