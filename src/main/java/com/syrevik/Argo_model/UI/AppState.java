package com.syrevik.Argo_model.UI;

/**
 *  holds the static application state: the main frame and the item changed flag.
 *  
 */
public class AppState {

	static Argo_modelMainFrame mainframe = null;

	/**
	 * Must be called before any view reports a change, since mainframe starts out null.
	 */
	public static void setMainFrame(Argo_modelMainFrame x) {
		mainframe = x;
	}

	/*
	 * set by the view panels when their item is edited
	 */
	public static boolean itemChanged = false;

	public static void updateEnablements() {
		mainframe.updateEnablements();
	}

}
