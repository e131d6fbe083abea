package com.jalnerex.scanners;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Hand-written lexer for the MOF subset read by MofToDsm. next() moves to the following token and sets
 * type (a MOFLexerTokenTypes code), text and line. Keywords match ignoring case. The sized data types
 * (uint8 ... char16, codes 40-50) and an alias "$Name" (code 34) have no constants, so they come as
 * IDENTIFIER, the alias with its '$'. String and char text is unquoted and unescaped; numbers keep
 * their written text. Whitespace, // and slash-star comments are skipped.
 */
public class MOFLexer implements MOFLexerTokenTypes
{
	static final char EOFC = '\uffff';
	// keyword codes are LITERAL_class + index; "-" marks the codes that are skipped
	static final String[] KEYWORDS = ("class instance association indication pragma as - enableoverride"
		+ " disableoverride restricted tosubclass translatable - - - - - - - - - - - string boolean datetime"
		+ " ref - qualifier scope schema property reference method parameter any flavor of true false null").split(" ");
	static final Hashtable literals = new Hashtable();
	static {
		for (int i = 0; i < KEYWORDS.length; i++)
			if (!KEYWORDS[i].equals("-")) literals.put(KEYWORDS[i], Integer.valueOf(LITERAL_class + i));
	}

	public int type;
	public String text;
	public int line = 1;
	private String in;
	private int pos;

	public MOFLexer(Reader r) throws IOException
	{
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		for (int n; (n = r.read(buf)) > 0; )
			sb.append(buf, 0, n);
		in = sb.toString();
	}

	private char la(int k)
	{
		return pos + k < in.length() ? in.charAt(pos + k) : EOFC;
	}

	Exception error(String msg)
	{
		return new Exception("line " + line + ": " + msg);
	}

	public void next() throws Exception
	{
		for (char c; ; ) {
			c = la(0);
			if (c == '\n') { line++; pos++; }
			else if (Character.isWhitespace(c)) pos++;
			else if (c == '/' && la(1) == '/') { while (la(0) != '\n' && la(0) != EOFC) pos++; }
			else if (c == '/' && la(1) == '*') {
				int e = in.indexOf("*/", pos + 2);
				if (e < 0) throw error("unterminated comment");
				for (; pos < e; pos++) if (in.charAt(pos) == '\n') line++;
				pos += 2;
			}
			else break;
		}
		int start = pos;
		char c = la(0);
		int k = (c == '-' || c == '+') ? 1 : 0;
		if (c == EOFC) {
			type = EOF;
			text = "end of file";
		}
		else if (isDigit(la(k)) || la(k) == '.' && isDigit(la(k + 1))) {
			pos += k;
			type = NUM_INT;
			if (la(0) == '0' && (la(1) == 'x' || la(1) == 'X') && Character.digit(la(2), 16) >= 0) {
				pos += 2;
				while (Character.digit(la(0), 16) >= 0) pos++;
			} else {
				digits();
				if (la(0) == '.' && isDigit(la(1))) { type = NUM_REAL; pos++; digits(); }
				if ((la(0) == 'e' || la(0) == 'E') && (isDigit(la(1)) || (la(1) == '+' || la(1) == '-') && isDigit(la(2)))) {
					type = NUM_REAL;
					pos += 2;
					digits();
				}
				if (type == NUM_REAL && "fFdD".indexOf(la(0)) >= 0) pos++;
			}
			text = in.substring(start, pos);
		}
		else if (Character.isLetter(c) || c == '_' || c == '$' && (Character.isLetter(la(1)) || la(1) == '_')) {
			pos++;
			while (Character.isLetterOrDigit(la(0)) || la(0) == '_') pos++;
			text = in.substring(start, pos);
			Integer kw = (Integer)literals.get(text.toLowerCase());
			type = (kw == null || c == '$') ? IDENTIFIER : kw.intValue();
		}
		else if (c == '"' || c == '\'') {
			pos++;
			StringBuffer sb = new StringBuffer();
			for (char d; (d = la(0)) != c; ) {
				if (d == EOFC || d == '\n' || d == '\r') throw error("unterminated " + (c == '"' ? "string" : "character literal"));
				pos++;
				sb.append(d == '\\' ? esc() : d);
			}
			pos++;
			type = c == '"' ? STRING_LITERAL : CHAR_LITERAL;
			if (type == CHAR_LITERAL && sb.length() != 1) throw error("bad character literal");
			text = sb.toString();
		}
		else if ("(){}[]:,;=.#".indexOf(c) >= 0) {
			// the punctuation codes LPAREN ... SHARP follow this order
			type = LPAREN + "(){}[]:,;=.#".indexOf(c);
			text = String.valueOf(c);
			pos++;
		}
		else throw error("unexpected character '" + c + "'");
	}

	private static boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	private void digits()
	{
		while (isDigit(la(0))) pos++;
	}

	private char esc() throws Exception
	{
		char e = la(0);
		pos++;
		int i = "btnfr\"'\\".indexOf(e);
		if (i >= 0) return "\b\t\n\f\r\"'\\".charAt(i);
		if (e == 'x' || e == 'X') {
			int v = 0, n = 0;
			for (; n < 4 && Character.digit(la(0), 16) >= 0; n++, pos++) v = v * 16 + Character.digit(la(0), 16);
			if (n > 0) return (char)v;
		}
		throw error("bad escape \\" + e);
	}
}
