/*
 * Static entry points that save a model in one of three layouts: one file per namespace, a
 * directory tree with one file per object, or a single file. Each call creates a new writer object
 * and hands it the model, so calls share no state. main builds a tiny model, writes it, loads it
 * back through SnipDsmLoader and writes it again as a round trip, ignoring any exception.
 */
package com.jalnerex.dsm;

import java.io.FileOutputStream;
import java.io.PrintWriter;

public class SnipDsmWriter
{
	public static void saveModelToNamespaceFiles(SnipDsm model, String filepath)
		throws Exception
	{
		DsmWriterFilePerNamespace writer = new DsmWriterFilePerNamespace();
		writer.saveToNamespaceFiles(model, filepath);
	}

	public static void saveModelToDirectoryTree(SnipDsm model, String dirpath)
		throws Exception
	{
		DsmWriterFilePerObject writer = new DsmWriterFilePerObject();
		writer.saveToDirectoryTree(model, dirpath);
	}

	public static void saveToSingleFile(SnipDsm model, String filepath, boolean nestObjectsWithinNamespaces)
		throws Exception
	{
		// The flag decides whether objects are written nested inside their namespaces or as a flat
		// list.
		saveModelToSingleFile(model, new PrintWriter(new FileOutputStream(filepath)), nestObjectsWithinNamespaces);
	}

	public static void saveModelToSingleFile(SnipDsm model, PrintWriter out, boolean nestObjectsWithinNamespaces)
		throws Exception
	{
		DsmWriterFilePerModel writer = new DsmWriterFilePerModel(out);
		writer.saveToSingleFile(model, nestObjectsWithinNamespaces);
	}

	public static void saveModelToSingleFlatFile(SnipDsm model, String filepath)
		throws Exception
	{
		// This passes false, so nothing is nested. The plain single-file variant below passes
		// true.
		saveToSingleFile(model, filepath, false);
	}

	public static void saveModelToSingleFile(SnipDsm model, String filepath)
		throws Exception
	{
		saveToSingleFile(model, filepath, true);
	}


	public static void main(String args[])
	{
		try {
			SnipDsm model = new SnipDsm();
			SnipNamespace ns = model.makeNamespace("top");
			SnipClass clazz = ns.makeClass("Zot");
			SnipAttr attr = clazz.makeAttr("Attr1","String");
			// The Java literal holds doubled backslashes and quotes so that escaping survives the
			// write and reload cycle.
			attr.setDefaultValue("\"abc\\\\n\\\\n\"+\"123\"");
			
			saveToSingleFile(model,"c:/temp/test_writer.dsm",true);
			
			model = new SnipDsm();
			SnipDsmLoader.loadDsmFromFile("c:/temp/test_writer.dsm", model);
			
			saveToSingleFile(model, "c:/temp/test_writer2.dsm",true);
			
		}
		catch (Exception e) {}
	}
}
