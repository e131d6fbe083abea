/*
 * Defines the integer codes that tell MOF token kinds apart: punctuation and quotes, identifiers,
 * numbers, character and string literals, comments, then LITERAL_ codes named after MOF words such
 * as class, qualifier or flavor. Any lexer or parser that reads or tests these tokens must use the
 * same numbers, so changing a value on one side alone would make tokens be taken for the wrong
 * kind.
 */
package com.jalnerex.scanners;

public interface MOFLexerTokenTypes
{
	/**
	 * The codes are not contiguous: 2, 34 and 40 to 50 are not assigned here, so code that handles
	 * token types must go by these names and not assume a dense range.
	 */
	public final static int EOF = 1;
	public final static int NULL_TREE_LOOKAHEAD = 3;
	public final static int QUOTE = 4;
	public final static int DBLQUOTE = 5;
	public final static int LPAREN = 6;
	public final static int RPAREN = 7;
	public final static int LCURLY = 8;
	public final static int RCURLY = 9;
	public final static int LBRACE = 10;
	public final static int RBRACE = 11;
	public final static int COLON = 12;
	public final static int COMMA = 13;
	public final static int SEMI = 14;
	public final static int EQUALS = 15;
	public final static int DOT = 16;
	public final static int SHARP = 17;
	public final static int HEX_DIGIT = 18;
	public final static int IDENTIFIER = 19;
	public final static int NUM_INT = 20;
	public final static int EXPONENT = 21;
	public final static int FLOAT_SUFFIX = 22;
	public final static int CHAR_LITERAL = 23;
	public final static int STRING_LITERAL = 24;
	public final static int ESC = 25;
	/**
	 * SL_COMMENT and IGNORE sit among the ordinary token codes even though their names suggest
	 * input to be skipped.
	 */
	public final static int SL_COMMENT = 26;
	public final static int IGNORE = 27;
	public final static int LITERAL_class = 28;
	public final static int LITERAL_instance = 29;
	public final static int LITERAL_association = 30;
	public final static int LITERAL_indication = 31;
	public final static int LITERAL_pragma = 32;
	public final static int LITERAL_as = 33;
	public final static int LITERAL_enableoverride = 35;
	public final static int LITERAL_disableoverride = 36;
	public final static int LITERAL_restricted = 37;
	public final static int LITERAL_tosubclass = 38;
	public final static int LITERAL_translatable = 39;
	public final static int LITERAL_string = 51;
	public final static int LITERAL_boolean = 52;
	public final static int LITERAL_datetime = 53;
	public final static int LITERAL_ref = 54;
	/**
	 * NUM_REAL takes 55 between the LITERAL_ words, so a test such as "type >= 51" does not pick
	 * out only words.
	 */
	public final static int NUM_REAL = 55;
	public final static int LITERAL_qualifier = 56;
	public final static int LITERAL_scope = 57;
	public final static int LITERAL_schema = 58;
	public final static int LITERAL_property = 59;
	public final static int LITERAL_reference = 60;
	public final static int LITERAL_method = 61;
	public final static int LITERAL_parameter = 62;
	public final static int LITERAL_any = 63;
	public final static int LITERAL_flavor = 64;
	public final static int LITERAL_of = 65;
	public final static int LITERAL_true = 66;
	public final static int LITERAL_false = 67;
	public final static int LITERAL_null = 68;
}
