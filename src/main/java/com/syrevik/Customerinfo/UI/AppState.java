/*
 * Static state shared across the UI: a flag marking unsaved edits, and the main frame that
 * receives enablement refreshes, so setMainFrame must run before updateEnablements.
 */
package com.syrevik.Customerinfo.UI;

public class AppState {

	static CustomerinfoMainFrame mainframe = null;

	static public boolean itemChanged = false;

	static public void setMainFrame(CustomerinfoMainFrame x) { mainframe = x; }

	static public void updateEnablements() {
		mainframe.updateEnablements();
	}
}
