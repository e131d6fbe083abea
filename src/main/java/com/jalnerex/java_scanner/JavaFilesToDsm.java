package com.jalnerex.java_scanner;

import com.jalnerex.dsm.SnipClass;
import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Arrays;

/**
 * Reads a .java file, or every .java file below a folder, into one model and writes that model
 * as .dsm text. A file that does not parse is reported by JavaScanner and left out.
 */
public class JavaFilesToDsm
{
	private PrintStream out = System.out;
	private SnipDsm model;

	public void setOutput(PrintStream out)
	{
		this.out = out;
	}

	/**
	 * The writer closes the output when it is done.
	 */
	public void processJavaFileOrDir(File f) throws Exception
	{
		model = new SnipDsm();
		addFileOrDir(f);
		SnipDsmWriter.saveModelToSingleFile(model, new PrintWriter(out), true);
		out.flush();
	}

	private void addFileOrDir(File f) throws Exception
	{
		if (f.isDirectory())
		{
			String[] names = f.list();
			Arrays.sort(names);
			for (int i = 0; i < names.length; i++) addFileOrDir(new File(f, names[i]));
		}
		else if (f.getName().endsWith(".java"))
		{
			JavaScanner.updateEntityAndModel(f.getAbsolutePath(),
				JavaScanner.parseFile(f.getPath(), new BufferedReader(new FileReader(f))), new SnipClass(), model, model);
		}
	}
}
