/*
 * Lets a tree item supply the panel that displays and edits it.
 */
package com.syrevik.Zoo.UI;

import javax.swing.JPanel;

public interface IViewPanelFactory
{
	public JPanel getViewPanel();
}
