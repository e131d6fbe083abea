/*
 * Global state shared by all views: the main frame and an edit flag.
 */
package com.syrevik.Zoo.UI;

public class AppState
{
	static ZooMainFrame mainframe = null;
	  
	public static void setMainFrame(ZooMainFrame x)
	{
		mainframe = x;
	}  
	
	public static boolean itemChanged = false;
	
	public static void updateEnablements()
	{
		// setMainFrame must run first, since this calls through mainframe.
		mainframe.updateEnablements();
	}   
}
