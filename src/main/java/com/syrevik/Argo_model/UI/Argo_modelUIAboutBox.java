package com.syrevik.Argo_model.UI;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help | About dialog. It is laid out and sized here; the frame places it, makes it modal and
 * shows it. OK or the close box disposes it.
 */
public class Argo_modelUIAboutBox extends JDialog {
    private static final long serialVersionUID = 1L;

    public Argo_modelUIAboutBox(Frame parent) {
        super(parent, "About");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel textPanel = new JPanel(new GridLayout(2, 1));
        textPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        textPanel.add(new JLabel("Argo_model"));
        textPanel.add(new JLabel("XML Editor Application"));

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);

        getContentPane().add(textPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
        pack();
    }
}
