/*
 * Defines the integer codes that tell DDL token kinds apart: single-character punctuation,
 * identifiers, literals and integers come first, then one LITERAL_ code for each DDL word such as
 * create, table, grant or set. Any lexer or parser that reads or tests these tokens must agree on
 * the same numbers, so changing one value without changing every user would make tokens be taken
 * for the wrong kind.
 */
package com.jalnerex.scanners;

public interface DDLTokenizerTokenTypes
{
	/**
	 * The codes run 1, then 3 to 56, with no gaps after 3; no constant here takes the value 2.
	 */
	public final static int EOF = 1;
	public final static int NULL_TREE_LOOKAHEAD = 3;
	public final static int SEMI = 4;
	public final static int LPAREN = 5;
	public final static int RPAREN = 6;
	public final static int LBRACK = 7;
	public final static int RBRACK = 8;
	public final static int LCURLY = 9;
	public final static int RCURLY = 10;
	public final static int COLON = 11;
	public final static int COMMA = 12;
	/**
	 * IDENT, LITERAL and INT cover tokens whose text varies, unlike the fixed punctuation codes 4
	 * to 12 above.
	 */
	public final static int IDENT = 13;
	public final static int LITERAL = 14;
	public final static int INT = 15;
	public final static int SLASH_ALONE = 16;
	public final static int IGNORE = 17;
	/**
	 * From 18 on, each constant is named after one DDL word, so adding a word means adding a code
	 * after 56 rather than renumbering the ones in use.
	 */
	public final static int LITERAL_create = 18;
	public final static int LITERAL_table = 19;
	public final static int LITERAL_or = 20;
	public final static int LITERAL_replace = 21;
	public final static int LITERAL_view = 22;
	public final static int LITERAL_unique = 23;
	public final static int LITERAL_index = 24;
	public final static int LITERAL_trigger = 25;
	public final static int LITERAL_procedure = 26;
	public final static int LITERAL_function = 27;
	public final static int LITERAL_package = 28;
	public final static int LITERAL_show = 29;
	public final static int LITERAL_key = 30;
	public final static int LITERAL_default = 31;
	public final static int LITERAL_not = 32;
	public final static int LITERAL_null = 33;
	public final static int LITERAL_raw = 34;
	public final static int LITERAL_constraint = 35;
	public final static int LITERAL_check = 36;
	public final static int LITERAL_in = 37;
	public final static int LITERAL_as = 38;
	public final static int LITERAL_grant = 39;
	public final static int LITERAL_select = 40;
	public final static int LITERAL_alter = 41;
	public final static int LITERAL_nologging = 42;
	public final static int LITERAL_add = 43;
	public final static int LITERAL_constraints = 44;
	public final static int LITERAL_drop = 45;
	public final static int LITERAL_primary = 46;
	public final static int LITERAL_foreign = 47;
	public final static int LITERAL_references = 48;
	public final static int LITERAL_move = 49;
	public final static int LITERAL_tablespace = 50;
	public final static int LITERAL_comment = 51;
	public final static int LITERAL_on = 52;
	public final static int LITERAL_column = 53;
	public final static int LITERAL_is = 54;
	public final static int LITERAL_execute = 55;
	public final static int LITERAL_set = 56;
}
