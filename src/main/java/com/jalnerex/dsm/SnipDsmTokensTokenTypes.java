/*
 * Fixed integer codes, one for each token kind. As fields of an interface they are implicitly
 * public, static and final, so a class that implements or names this interface can compare token
 * types against them. The codes run from 1 to 33 and leave 2 unassigned. The LITERAL_ entries
 * carry a word after the underscore, and RPARAN exists alongside RPAREN.
 */
package com.jalnerex.dsm;

public interface SnipDsmTokensTokenTypes {
	public final int EOF = 1;
	public final int NULL_TREE_LOOKAHEAD = 3;
	public final int IDENT = 4;
	public final int LSQBRACE = 5;
	public final int RSQBRACE = 6;
	public final int LPAREN = 7;
	public final int RPAREN = 8;
	public final int EQUALS = 9;
	public final int EQGT = 10;
	public final int LITERAL = 11;
	public final int ML_LITERAL = 12;
	public final int COLON = 13;
	public final int COMMA = 14;
	public final int SEMI = 15;
	public final int IGNORE = 16;
	public final int LITERAL_object = 17;
	public final int LITERAL_class = 18;
	public final int LITERAL_import = 19;
	public final int LITERAL_pragma = 20;
	public final int LITERAL_namespace = 21;
	public final int LITERAL_end = 22;
	public final int LITERAL_foreign = 23;
	public final int RPARAN = 24;
	public final int LITERAL_parent = 25;
	public final int LITERAL_events = 26;
	public final int LITERAL_state = 27;
	public final int LITERAL_action = 28;
	public final int LITERAL_process = 29;
	public final int LITERAL_flow = 30;
	public final int LITERAL_from = 31;
	public final int LITERAL_to = 32;
	public final int LITERAL_literal = 33;
}
