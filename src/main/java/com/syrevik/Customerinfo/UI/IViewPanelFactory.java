/*
 * Contract for building an editing panel; the two implementations shown return a new panel on each
 * call.
 */
package com.syrevik.Customerinfo.UI;

import javax.swing.JPanel;

public interface IViewPanelFactory
{
	public JPanel getViewPanel();
}
