/*
 * Loads model text from a file or a Reader into a SnipDsm that the caller supplies, then runs a
 * FixupVisitor over the result and keeps its error list in static state. Each load replaces that
 * list, so hasErrors and getErrors report only the most recent load, and all callers share it.
 * main loads one file, prints the model through a PrintingVisitor and then lists the errors.
 */
package com.jalnerex.dsm;

import com.jalnerex.tem.OutputManager;

import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

public class SnipDsmLoader 
{	
	 private static SnipDsm dsm=null;
	 public static SnipDsm getDsm() {
		 return dsm;
	 }

	 private static Vector errors = new Vector();
	 public static boolean hasErrors() {
		 if (errors.size()>0) return true;
		 return false;
	 }
	 public static Vector getErrors() {
		 return errors;
	 }
	 // don't return filepath with slash - return just import name
	static String nameOf(String filepath)
	{	String name  = filepath.replace('\\', '/'); // unify all to slash
		// Example: "C:\models\top.dsm" or "top.DSM" gives "top". A name without ".dsm" is kept
		// whole.
		name = name.substring(name.lastIndexOf('/')+1);
		int ext = name.toLowerCase().lastIndexOf(".dsm");
		if (ext >= 0) name = name.substring(0, ext);
		return name;
	}
	
	/**
	 * Parsing has to finish before the name is set and fixup runs, because the visitor walks the
	 * finished tree. If the scanner throws, both steps are skipped and the earlier errors stay in
	 * place.
	 */
	public static void loadDsmFromFile(String file, SnipDsm model) throws Exception
	{
		SnipDsmScanner tokens = new SnipDsmScanner(file);

		tokens.parse(model);
				
		model.setName(nameOf(file));
		FixupVisitor fixup = new FixupVisitor();
		model.accept(fixup);
		errors = fixup.getErrors();
	}
	
	public static void loadDsmFromText(Reader textIn, SnipDsm model) throws Exception
	{
		SnipDsmScanner tokens = new SnipDsmScanner(textIn);

		tokens.parse(model);
				
		// Text input has no file path, so the model gets a fixed name.
		model.setName("DsmText");
		FixupVisitor fixup = new FixupVisitor();
		model.accept(fixup);
		errors = fixup.getErrors();
	}

	/**
	 * cmdline interface for printing loaded model/errors.
	 */
	public static void main(String args[])
	{
		try {
			if (args.length<1) {
				OutputManager.println("No file specified");
				return;
			}
			OutputManager.println("Loading model...");
			SnipDsm model = new SnipDsm();
			model.setName(args[0]);
			// This replaces the name set just above with the bare name that nameOf returns.
			loadDsmFromFile(args[0], model);
	
			OutputManager.println("Printing model...");
			PrintingVisitor print = new PrintingVisitor();
			model.accept(print);
			print.done();
	
			if (hasErrors()) {
				OutputManager.println("Errors...");
				Enumeration errors = getErrors().elements();
				while (errors.hasMoreElements())
					OutputManager.println((String)errors.nextElement());
			}
			else
				OutputManager.println("No Errors.");
		}
		catch (Exception e) {
			OutputManager.println("EXCEPTION ISSUED - "+e.getMessage()+" - HALTING");
			e.printStackTrace(System.out);
		}
	}
}
