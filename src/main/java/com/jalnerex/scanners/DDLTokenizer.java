/*
 * Turns DDL text into antlr tokens one at a time. Each nextToken() call skips whitespace and
 * comments, then reads one token from the next character and records the line and column where it
 * starts. A keyword table, built once from the parser's token names, decides whether a word is a
 * keyword or an IDENT. The line, col and lineUsed fields carry state between calls, mainly so that
 * a '/' can be recognised as the only thing on its line.
 */
package com.jalnerex.scanners;

import antlr.CommonToken;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Lexer for DDLScanner. Keywords match ignoring case; names keep their case and may hold '.';
 * string literals lose their outer quotes; a line holding only '/' is SLASH_ALONE. Whitespace,
 * comments and every other character are skipped.
 */
public class DDLTokenizer implements TokenStream, DDLTokenizerTokenTypes
{
	/**
	 * Filled from DDLScanner._tokenNames, from LITERAL_create to the end. Each name loses its
	 * first and last character (the quotes antlr puts around literal names) and maps to its token
	 * code.
	 */
	static Hashtable keywords = new Hashtable();
	static {
		for (int i = LITERAL_create; i < DDLScanner._tokenNames.length; i++) {
			String n = DDLScanner._tokenNames[i];
			keywords.put(n.substring(1, n.length() - 1), Integer.valueOf(i));
		}
	}

	PushbackReader in;
	int line = 1, col = 1;
	boolean lineUsed = false;	// a non-blank character was seen on this line

	public DDLTokenizer(Reader r)
	{
		in = new PushbackReader(r, 2);
	}

	int read() throws IOException
	{
		int c = in.read();
		// A newline clears lineUsed, which is how a later '/' knows it starts its line.
		if (c == '\n') { line++; col = 1; lineUsed = false; }
		else col++;
		return c;
	}

	int peek() throws IOException
	{
		int c = in.read();
		if (c >= 0) in.unread(c);
		return c;
	}

	static boolean isDigit(int c) { return c >= '0' && c <= '9'; }

	static boolean isLetter(int c) { return (c | 0x20) >= 'a' && (c | 0x20) <= 'z' || c == '_'; }

	public Token nextToken() throws TokenStreamException
	{
		try {
			for (;;) {
				int l = line, cl = col, c = read();
				if (c < 0) return tok(Token.EOF_TYPE, "", l, cl);
				if (Character.isWhitespace((char) c)) continue;
				// first is true only for the first non-blank character on a line.
				boolean first = !lineUsed;
				lineUsed = true;
				int p = peek();
				switch (c) {
				case ';': return tok(SEMI, ";", l, cl);
				case '(': return tok(LPAREN, "(", l, cl);
				case ')': return tok(RPAREN, ")", l, cl);
				case '[': return tok(LBRACK, "[", l, cl);
				case ']': return tok(RBRACK, "]", l, cl);
				case '{': return tok(LCURLY, "{", l, cl);
				case '}': return tok(RCURLY, "}", l, cl);
				case ':': return tok(COLON, ":", l, cl);
				case ',': return tok(COMMA, ",", l, cl);
				case '\'':
					StringBuffer s = new StringBuffer();
					while ((c = read()) >= 0) {
						if (c == '\'') {
							// A doubled quote does not end the literal, and both quote characters
							// stay in the text. Input that ends inside a literal returns whatever
							// was read.
							if (peek() != '\'') break;
							s.append((char) read());
						}
						s.append((char) c);
					}
					return tok(LITERAL, s.toString(), l, cl);
				case '-':
					// A '--' comment is consumed through its newline. A lone '-' falls through to
					// the number test, so "-5" becomes INT "-5".
					if (p == '-') { while (p >= 0 && p != '\n') p = read(); continue; }
					break;
				case '/':
					if (p == '*') {
						read();
						for (int prev = 0; (c = read()) >= 0 && !(prev == '*' && c == '/'); prev = c) ;
						// Newlines inside the comment clear lineUsed, so it is set again; a '/'
						// after a block comment is therefore not first on its line.
						lineUsed = true;
						continue;
					}
					// For example, a line holding "/" and trailing blanks returns SLASH_ALONE. Any
					// other '/' is dropped.
					if (first) {
						while (p == ' ' || p == '\t' || p == '\r') { read(); p = peek(); }
						if (p < 0 || p == '\n') return tok(SLASH_ALONE, "/", l, cl);
					}
					continue;
				}
				// Trace "3.14": the digit 3 is read, then '.' is followed by the digit 1, so the
				// dot is kept and the token is INT "3.14". For "3." the dot is pushed back, the
				// token is "3", and the next call skips the dot.
				if (isDigit(c) || (c == '-' && isDigit(p))) {
					StringBuffer s = new StringBuffer().append((char) c);
					while (isDigit(peek())) s.append((char) read());
					if (peek() == '.') {
						in.read();
						if (isDigit(peek())) s.append('.');
						else in.unread('.');
						while (isDigit(peek())) s.append((char) read());
					}
					return tok(INT, s.toString(), l, cl);
				}
				if (isLetter(c)) {
					StringBuffer s = new StringBuffer().append((char) c);
					for (p = peek(); isLetter(p) || isDigit(p) || p == '$' || p == '#' || p == '.'; p = peek())
						s.append((char) read());
					// The word is lower-cased before lookup, so a keyword matches in any case,
					// while the token keeps the text as written.
					Integer kw = (Integer) keywords.get(s.toString().toLowerCase());
					return tok(kw == null ? IDENT : kw.intValue(), s.toString(), l, cl);
				}
			}
		}
		catch (IOException e) {
			throw new TokenStreamIOException(e);
		}
	}

	Token tok(int type, String text, int l, int c)
	{
		Token t = new CommonToken(type, text);
		t.setLine(l);
		t.setColumn(c);
		return t;
	}
}
