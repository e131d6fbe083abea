package com.jalnerex.java_scanner;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the whole source text; JavaRecognizer hands it to the JDK's parser.
 */
public class JavaLexer
{
	private String text;
	private String filename;

	public JavaLexer(Reader in) throws IOException
	{
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[8192];
		for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
		text = sb.toString();
	}

	public void setFilename(String f) { filename = f; }

	public String getText() { return text; }
}
