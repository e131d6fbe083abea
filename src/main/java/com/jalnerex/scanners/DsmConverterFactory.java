/*
 * Picks the converter for an input file from its extension, ignoring case, so .MOF and .mof both
 * give a MofToDsm.
 */
package com.jalnerex.scanners;

public class DsmConverterFactory
{
  public static IDsmConverter getFileConverter(String fn)
  {
    IDsmConverter dc = null;
    String lcfn = fn.toLowerCase();
    if      (lcfn.endsWith(".mof"))  dc = new MofToDsm();
    else if (lcfn.endsWith(".dsm" )) dc = new DsmToDsm();
    else if (lcfn.endsWith(".xmi" )) dc = new XmiToDsm();
    else if (lcfn.endsWith(".xdsm" )) dc = new XdsmToDsm();
    else if (lcfn.endsWith(".xml" )) dc = new XmlToDsm();
    else if (lcfn.endsWith(".java" )) dc = new JavaToDsm();
    else if (lcfn.endsWith(".ddl" )) dc = new DdlToDsm();
    // Any other extension, e.g. "model.txt", gives null, which callers must check.
    return dc;
  }
}
