/*
 * Sends generated text to a single current output file, and also prints messages to standard
 * output. All of its state is static and shared: the open stream, a current directory for relative
 * paths, the indent and column, and counters for lines, files, errors and warnings. newFile and
 * appendFile go through getOutputFile, which closes the previous stream first. If the file already
 * exists, they copy its protected regions into the context before opening it. output() adds
 * indentation and writes; if no file is open yet, it first opens /tmp/noname.xxx.
 */
package com.jalnerex.tem;

import com.jalnerex.dsm.SnipLiteral;
import com.jalnerex.utils.StrUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

// #ElementKind[class]
public class OutputManager {

	/**
	 * The one stream shared by all callers. Opening a new file closes this one first.
	 */
	static BufferedOutputStream oStream = null;

	// #AttributeKind[private][static]
	private static String dir = "/tmp";

	// #AttributeKind[public][static]
	public static long lines = 0;

	// #AttributeKind[public][static]
	public static long files = 0;

	// #AttributeKind[private][static]
	private static int currentCol = 1;

	// #AttributeKind[private][static]
	private static int indent;

	// #AttributeKind[public][static]
	public static int n_errors = 0;

	// #AttributeKind[public][static]
	public static int n_warnings = 0;

	// #AttributeKind[private][static]
	private static boolean show_files = true;

	// #ElementKind[public][static]
	public static void print(String str) {
		System.out.print(str);
	}

	// #ElementKind[public][static]
	public static void println() {
		System.out.println();
	}

	// #ElementKind[public][static]
	public static void println(String str) {
		System.out.println(str);
	}

	// #ElementKind[public][static]
	public static void flush() {
		System.out.flush();
	}

	// #ElementKind[public][static]
	public static void infoMessage(String text) {
		println("  *INFO     " + text);
	}

	// #ElementKind[public][static]
	public static void warnMessage(String text) {
		println(" **WARNING  " + text);
		// The counters are public, so callers can read totals after a run.
		n_warnings++;
	}

	// #ElementKind[public][static]
	public static void errorMessage(String text) {
		println("***ERROR    " + text);
		n_errors++;
	}

	// #ElementKind[public][static]
	public static void newFile(String fpath, SnipTemExecContext context) throws Exception { 
		// This closes the current stream, bumps the file count, and may move dir.
		File f = getOutputFile(fpath);
		if(f.exists() && context != null) {
			// Regions are read before FileOutputStream truncates the file. Opening first would
			// lose them. Without a context (the default file of output) there is nowhere to keep them.
			captureProtectedRegions(f, context);
		}
		
		try {
			oStream = new BufferedOutputStream(new FileOutputStream(f));
			if (OutputManager.show_files)
				OutputManager.infoMessage("Creating: "
					+ f.getAbsolutePath());
		} catch (Exception e) {
			OutputManager.warnMessage("Can not open " + f.getPath()
					+ " for output.  Using /tmp/noname.xxx instead");
			// Retries once with the fallback file. If that also fails, the error is rethrown
			// rather than retried again.
			if ( fpath.equals( "/tmp/noname.xxx" )) { // avoid endless recursion
				throw e;
			}
			newFile("/tmp/noname.xxx", context);
		}
	}

	// #ElementKind[public][static]
	public static void appendFile(String fpath, SnipTemExecContext context) throws Exception {
		File f = getOutputFile(fpath);
		if(f.exists()) {
			// Unlike newFile, context is not checked here, so a null context with an existing file
			// fails inside the capture.
			captureProtectedRegions(f, context);
		}
		
		try {
			// Append mode keeps the existing content after the captured regions are read.
			oStream = new BufferedOutputStream(new FileOutputStream(f, true));
			if (OutputManager.show_files)
				OutputManager.infoMessage("Creating: "
					+ f.getAbsolutePath());
		} catch (Exception e) {
			OutputManager.warnMessage("Can not open " + fpath
					+ " for output.  Using /tmp/noname.xxx");
			if ( fpath.equals( "/tmp/noname.xxx" )) { // avoid endless recursion
				throw e;
			}
			// The fallback goes through newFile, so /tmp/noname.xxx is truncated, not appended to.
			newFile("/tmp/noname.xxx", context);
		}
	}

	// #ElementKind[private][static]
	private static void captureProtectedRegions(File f, SnipTemExecContext context) throws Exception {
		String begin_name;
		String end_name;
		StringBuffer sb = new StringBuffer();
		// A region runs from a line containing "BEGIN-UID.<name>" to one containing
		// "END-UID.<name>", and the marker lines are not captured. The lines "// BEGIN-UID.abc",
		// "x", "y", "// END-UID.abc" give the body "x\r\ny" under the name abc.
		BufferedReader in = new BufferedReader(new FileReader(f));
		SnipLiteral lit = null;
		
		try {
			String str = in.readLine();
			boolean capture = false;
			while(str != null) {
				if(str.indexOf( "BEGIN-UID." ) >= 0) {
					begin_name = str.substring(str.indexOf( "BEGIN-UID." ) + "BEGIN-UID.".length()).trim();
					lit = new SnipLiteral();
					lit.setName(begin_name);
					sb = new StringBuffer();
					capture=true;
				} else if (str.indexOf( "END-UID." ) >= 0 ) {
					end_name = str.substring(str.indexOf( "END-UID." ) + "END-UID.".length()).trim();
					// The begin and end names must match, or an error is counted and an exception
					// is thrown.
					if(!lit.getName().equals(end_name)) {
						OutputManager.errorMessage("Mismatched protected region tags in file: " + f.getAbsolutePath() + ": " + lit.getName() + " ... " + end_name);
						in.close();
						throw new Exception("mismatched protected region tags in file: " + f.getAbsolutePath() + ": " + lit.getName() + " ... " + end_name);
					}
					lit.setBody(sb.toString());
					// Each body is stored twice: as a literal in the dsm and as the global symbol
					// "literal.<name>".
					context.dsm.replaceLiteral(lit);
					context.globalSymbols.put("literal." + lit.getName(), lit.getBody());
					capture=false;
				} else if(capture) {
					// Lines are joined with "\r\n", with no separator before the first line or
					// after the last.
					if(sb.length() > 0) {
						sb.append("\r\n");
					}
					sb.append(str);
				}
				str = in.readLine();
			}
		} finally {
			in.close();
		}
		
	}

	// #ElementKind[private][static]
	private static File getOutputFile(String fpath) {
		// Counts every open, including a fallback attempt.
		files++;
		close();
		
		File f = null;
		if( isTopLevelPath( fpath ) ) {
			f = new File( fpath );
			// Only absolute paths create parent directories and move dir. "/out/a/x.java" followed
			// by "y.java" resolves to "/out/a/y.java".
			f.getParentFile().mkdirs();
			dir = f.getParentFile().getAbsolutePath();
		} else {
			f = new File(dir + "/" + fpath);
		}
		return f;
	}

	// #ElementKind[public][static]
	public static void close() {
		if (oStream != null) {
			try {
				oStream.flush();
				oStream.close();
			} catch (IOException e) {
			}
		}
	}

	// #ElementKind[public][static]
	public static void newDir(String new_dir) {
		// Both branches make dir the new absolute directory. A relative name is resolved under the
		// current dir, so repeated relative calls nest.
		if( isTopLevelPath(new_dir)) {
			File f = new File(new_dir);
			f.mkdirs();
			dir = f.getAbsolutePath();
		} else {
			File f = new File(dir + "/" + new_dir);
			f.mkdirs();
			dir = f.getAbsolutePath();
		}
	}

	// #ElementKind[private][static]
	private static boolean isTopLevelPath(String new_file) {
		// Windows
		if( new_file.indexOf(':') == 1) {
			// A drive path such as "C:\x" has ':' at index 1.
			return true;
		}
		// Unix or UNC
		if (
				new_file.startsWith("/")
				|| new_file.startsWith("\\")
			) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True at the start of a line, so the next output begins with padding.
	 */
	static boolean next_needs_padding = true;

	// #ElementKind[public][static]
	public static void output(String s) {
		// Counts each newline character in s.
		lines += StrUtils.nChars(s, '\n');
		adjustCol(s);

		if (next_needs_padding) {
			s = padding() + s;
		}

		// A trailing newline gets no padding after it. The flag pads the next call instead, so
		// with indent 2, "a\nb\n" becomes "  a\n  b\n".
		if (s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
			s = s.replaceAll("\\n", "\n" + padding());
			s = s + "\n";
			next_needs_padding = true;
		} else {
			s = s.replaceAll("\\n", "\n" + padding());
			next_needs_padding = false;
		}

		try {
			if (oStream == null) { // default case
				// A null context means nothing is captured from the fallback file.
				newFile("/tmp/noname.xxx", null);
			}

			oStream.write(s.getBytes());
		} catch (Exception e) {
			// Write errors are printed and not passed to the caller.
			e.printStackTrace();
		}
	}

	// #ElementKind[private][static]
	private static String padding() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indent; i++) {
			sb.append(' ');
		}
		return sb.toString();
	}

	// #ElementKind[private][static]
	private static void adjustCol(String s) {
		byte[] bytes = s.getBytes();
		for (int index = 0; index < bytes.length; index++) {
			// After a newline the column is indent+1, which allows for the padding; otherwise it
			// goes up 1 per byte, so a multi-byte character counts more than once.
			currentCol = (bytes[index] == '\n') ? indent + 1 : currentCol + 1;
		}
	}

	// #ElementKind[public][static]
	public static int getCurrentCol() {
		return currentCol;
	}

	// #ElementKind[public][static]
	public static void indent(int how_many) {
		// Indent is kept between 0 and 256.
		indent = Math.min(indent + how_many, 256);
	}

	// #ElementKind[public][static]
	public static void undent(int how_many) {
		indent = Math.max(indent - how_many, 0);
	}

	// #ElementKind[public][static]
	public static boolean fileExists(String fname) {
		File f = getFile(fname);
		if ( f.isFile() && f.exists() ) {
			return true;
		}
		return false;
	}

	// #ElementKind[public][static]
	public static boolean dirExists(String dname) {
		File f = getFile(dname);
		if ( f.isDirectory() && f.exists() ) {
			return true;
		}
		return false;
	}

	// #ElementKind[public][static]
	public static File getFile(String fname) {
		File f = null;
		if( isTopLevelPath( fname ) ) {
			f = new File( fname );
		} else {
			// Unlike getOutputFile, this neither creates directories nor changes dir.
			f = new File(dir + "/" + fname);
		}
		return f;
	}

	// #ElementKind[public][static]
	public static void setShowFiles( boolean opt_show_files ) {
		show_files = opt_show_files;
	}

}
