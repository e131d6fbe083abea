/*
 * Holds mutable static settings for the server host name, root path and HTTP tracing, and joins
 * the first two into a base address.
 */
package com.syrevik.Customerinfo;

public class ConfigUtils {

   public static String hostname = "servername";
   public static String rootpath = "s4";

   public static String getHttpAdminHostAndRoot()
   {
      // Joins scheme, hostname and rootpath with slashes, with no trailing slash.
      return "http://" + hostname + "/" + rootpath;
   }
   
   public static boolean traceHTTPConnection = true;
}
