package com.syrevik.Argo_model;

/**
 * Defines the Configuration of the connection to be made to the HttpAdmin end of an
 * S4 service.
 */
public class ConfigUtils
{
  static public String hostname = "servername";

  public static String getHttpAdminHostAndRoot()
  {
   return "http://" + hostname + "/" + rootpath;
  }

  static public String rootpath = "s4";

  static public boolean traceHTTPConnection = true;
}
