/*
 * Gives a model's UI helper a way to build the editing panel shown for that model.
 */
package com.syrevik.Customers.UI;

import javax.swing.JPanel;

public interface IViewPanelFactory {
    public JPanel getViewPanel();
}
