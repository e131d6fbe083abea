/*
 * Loads .dsm model text, from a file path or a Reader, into the given model through SnipDsmLoader.
 * It then prints each error string the loader collected to standard error. Any exception is
 * reported on standard error as its class name and message instead of being thrown.
 */
package com.jalnerex.scanners;

import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmLoader;

import java.io.Reader;
import java.util.Enumeration;

/**
 * Reads .dsm model text through SnipDsmLoader. Exceptions and the loader's fixup errors are
 * printed, not thrown.
 */
public class DsmToDsm implements IDsmConverter
{
  public void convertToDsm(String input_file, SnipDsm snip_dsm)
  {
    try
    {
      SnipDsmLoader.loadDsmFromFile(input_file, snip_dsm);
      // Errors are printed only when loading returns normally, because an exception jumps past
      // this call.
      printErrors();
    }
    catch (Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  public void convertToDsm(Reader reader, SnipDsm snip_dsm)
  {
    try
    {
      SnipDsmLoader.loadDsmFromText(reader, snip_dsm);
      printErrors();
    }
    catch (Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  private void printErrors()
  {
    for (Enumeration errors = SnipDsmLoader.getErrors().elements(); errors.hasMoreElements();)
      System.err.println((String)errors.nextElement());
  }
}
