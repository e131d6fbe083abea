package com.syrevik.Customers;

/**
 * This class provides configuration utilities for the application, and in particular
 * provides the information about server addresses which it users need to set for their own
 * server address.
 */
public class ConfigUtils
{
	/**
	 * Place your server name here.
	 */
	public static String hostname = "servername";
	/**
	 * Change this string if necessary to reflect the app-server context root.
	 */
	public static String rootpath = "s4";
	/**
	 * Returns the server URL + the app-server context root.
	 * 
	 * @return the server URL + the app-server context root.
	 */
	public static String getHttpAdminHostAndRoot()
	{

		return "http://" + hostname + "/" + rootpath;
	}
	
	/**
	 * Change this value to 'true' to turn on HTTP connection console output tracing.
	 */
	public static boolean traceHTTPConnection = true;
}
