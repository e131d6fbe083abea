/*
 * Contract for helpers that build a Swing panel for their model object.
 */
package com.syrevik.Argo_model.UI;

import javax.swing.JPanel;

public interface IViewPanelFactory {
	
	public JPanel getViewPanel();

}
