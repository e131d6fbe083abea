/*
 * Defines the integer codes for the kinds of tokens that the template lexer produces and the
 * scanner consumes. Both sides must agree on each number.
 */
package com.jalnerex.tem;

public interface SnipTemTokensTokenTypes {
	/**
	 * These are compile-time constants, so code compiled against them has the values inlined, and
	 * renumbering requires recompiling every user.
	 */
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
		int IDENT = 4;
		int DOT_NAME = 5;
		int AMP = 6;
		int AND_AMP = 7;
		int ESCAPE = 8;
		int ESCAPE_C = 9;
		int CIRCUMFLEX = 10;
		int COLON = 11;
		int COMMA = 12;
		int DOLLAR = 13;
		int DOLLARS = 14;
		int DOT = 15;
		int EQUALS = 16;
		int EXISTS = 17;
		int FWD_SLASH = 18;
		int RANGLE = 19;
		int LCURLY = 20;
		int RCURLY = 21;
		int LPAREN = 22;
		int RPAREN = 23;
		int LSINGLEQ = 24;
		int RSINGLEQ = 25;
		int LSQBRACE = 26;
		int RSQBRACE = 27;
		int MINUS = 28;
		int NOT = 29;
		int OR_BAR = 30;
		int PCT = 31;
		int PLUS = 32;
		int QUESTION = 33;
		int SEMI = 34;
		int STAR = 35;
		int TILDE = 36;
		int VBAR = 37;
		int DOUBLEQ = 38;
		int SYM = 39;
		int NUMBER = 40;
		int NEWLINE = 41;
		int COMMENT = 42;
		int WS = 43;
		int LITERAL = 44;
		int ESC = 45;
		int IGNORE = 46;
		/**
		 * Lowercase and uppercase keyword forms get separate token codes.
		 */
		int LITERAL_import = 47;
		int LITERAL_IMPORT = 48;
		int END = 50;
		int LITERAL_in = 52;
		int LITERAL_to = 53;
		int LITERAL_first = 54;
		int LITERAL_last = 55;
		int LITERAL_where = 56;
}
