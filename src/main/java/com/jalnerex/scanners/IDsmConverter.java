/*
 * Common contract for loading a file path or a reader's content into a given model.
 */
package com.jalnerex.scanners;

import com.jalnerex.dsm.SnipDsm;

import java.io.Reader;

public interface IDsmConverter
{
  public void convertToDsm(String input_file, SnipDsm snip_dsm);
  public void convertToDsm(Reader reader, SnipDsm snip_dsm);
}
