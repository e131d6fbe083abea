package com.jalnerex.scanners;

import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmLoader;
import com.jalnerex.java_scanner.JavaFilesToDsm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.Reader;

public class JavaToDsm implements IDsmConverter
{
  /**
   * Goes through a temporary .dsm file: the Java scanner writes it and the loader reads it back
   * into snip_dsm. The file remains until the JVM exits. Errors are printed, not thrown.
   */
  public void convertToDsm(String filepath, SnipDsm snip_dsm)
  {
    try
    {
      // use the existing scanner to produce the output as .dsm in tmp file
      File tfile = File.createTempFile("_tmp_", ".dsm");
      JavaFilesToDsm parser = new JavaFilesToDsm();
      PrintStream tout = new PrintStream(new FileOutputStream(tfile));
      parser.setOutput(tout);
      try { parser.processJavaFileOrDir(new File(filepath)); } finally { tout.close(); }
      // load the model from the .dsm file
      SnipDsmLoader.loadDsmFromFile(tfile.getAbsolutePath(), snip_dsm); 
      // delete the temp file on exit
      tfile.deleteOnExit();
    }
    catch (Exception e)
    {
      System.err.println(e.getClass().getName() + ": " + e.getMessage());
    }
  }

  /**
   * Reading Java from a Reader is not supported; this only prints a message and leaves the model
   * unchanged.
   */
  public void convertToDsm(Reader in, SnipDsm snip_dsm)
  {
    System.err.println("JavaToDsm: use other convertToDsm(...) - a filename is required.");
  }
}
