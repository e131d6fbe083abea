/*
 * Reads or writes a plain text file of name=value lines, one value per line. Each instance only
 * writes or only reads, as chosen by the constructor flag. The Get methods take lines in order and
 * ignore the names, so values must be read back in the same order and types they were written. A
 * string takes two lines: "<name>Length=n" and then "<name>=value". Close must be called, or
 * written text stays in the buffer.
 */
package com.jalnerex.snip;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

// #ElementKind[class]
class TextArch {

	// #AttributeKind[private.member]
	private boolean is_storing = true;

	/**
	 * Only one of reader and writer is opened, by the storing flag; the other stays null.
	 */
	BufferedReader reader = null;

	BufferedWriter writer = null;

	// #AttributeKind[private.member]
	private String file_path = "";

	// #ElementKind[public]
	public TextArch(String file, boolean IsStoring) {
		try {
			file_path = file;
			is_storing = IsStoring;
			if (is_storing) {
				// FileWriter without an append flag truncates an existing file.
				writer = new BufferedWriter(new FileWriter(new File(file)));
			} else {
				reader = new BufferedReader(new FileReader(new File(file)));
			}
		} catch (Exception e) {
			// On failure the error is only printed, and the reader or writer stays null.
			System.out.println(e.getClass().getName() + ": " + e.getMessage());
		}
	}

	// #ElementKind[public]
	public String GetFilepath() {
		return file_path;
	}

	// #ElementKind[public]
	public int GetInt() throws Exception {
		String[] parts;
		// The name before '=' is not checked: "countLength=5" gives 5, and spaces around the value
		// are trimmed.
		parts = reader.readLine().split("=");
		return Integer.parseInt(parts[1].trim());
	}

	// #ElementKind[public]
	public boolean GetBool() throws Exception {
		// Only exactly 1 maps to true; 0, 2 or -1 give false.
		int value = GetInt();
		if (value == 1)
			return true;
		return false;
	}

	// #ElementKind[public]
	public String GetString() throws Exception {
		// The length line is used only to tell empty from non-empty. The value is not checked
		// against it.
		int length = GetInt();
		if (length > 0) {
			// The limit of 2 keeps any '=' inside the value: "title=a=b" gives "a=b".
			String[] parts = reader.readLine().split("=", 2);
			return parts[1].trim();
		} else {
			// An empty value still has its own line; skip it.
			reader.readLine();
			return "";
		}
	}

	// #ElementKind[public]
	public void Put(int number, String name) throws Exception {
		// Lines always end with "\r\n", whatever the platform.
		writer.write(name + "=" + number + "\r\n");
	}

	// #ElementKind[public]
	public void Put(boolean flag, String name) throws Exception {
		Put((flag ? 1 : 0), name);
	}

	// #ElementKind[public]
	public void Put(String val, String name) throws Exception {
		// Put("abc", "title") writes "titleLength=3" and then "title=abc".
		Put(val.length(), name + "Length");
		writer.write(name + "=" + val + "\r\n");
	}

	// #ElementKind[public]
	public boolean IsStoring() {
		return is_storing;
	}

	// #ElementKind[public]
	public void Close() throws Exception {
		// Written text stays in the buffer until the writer is closed.
		if (writer != null)
			writer.close();
		if (reader != null)
			reader.close();
	}

}
