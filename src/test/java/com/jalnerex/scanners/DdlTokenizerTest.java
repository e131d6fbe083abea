/*
 * Runs the generated DDLTokenizer over small inputs and compares each token as type:text. The
 * cases cover keyword case, identifier characters, quoted literals, signed and decimal numbers,
 * skipped punctuation and comments, and when a slash counts as a terminator.
 */
package com.jalnerex.scanners;

import static org.junit.Assert.*;

import antlr.Token;

import java.io.StringReader;

import org.junit.Test;

/**
 * Implementing the token-types interface brings IDENT, SEMI and the other constants into scope.
 */
public class DdlTokenizerTest implements DDLTokenizerTokenTypes {

    static String lex(String src) throws Exception {
        DDLTokenizer t = new DDLTokenizer(new StringReader(src));
        StringBuffer sb = new StringBuffer();
        for (Token k = t.nextToken(); k.getType() != Token.EOF_TYPE; k = t.nextToken())
            sb.append(k.getType()).append(':').append(k.getText()).append(' ');
        // Once input is exhausted, a further nextToken must still return EOF.
        assertEquals(Token.EOF_TYPE, t.nextToken().getType());
        return sb.toString().trim();
    }

    @Test
    public void keywordsNamesLiteralsNumbersAndSkipped() throws Exception {
        assertEquals(LITERAL_create + ":cReAtE " + LITERAL_table + ":TABLE " + IDENT + ":Sch.My_T$1#",
                lex("cReAtE TABLE Sch.My_T$1#"));
        assertEquals(LITERAL + ":it''s; -- /* x " + SEMI + ":;", lex("'it''s; -- /* x';"));
        // Signs and fractions stay inside the INT token; the trailing dot after 7 is dropped.
        assertEquals(INT + ":10 " + COMMA + ":, " + INT + ":-1 " + INT + ":2.50 " + INT + ":7",
                lex("10, -1 2.50 7."));
        assertEquals(LPAREN + ":( " + RPAREN + ":) " + LBRACK + ":[ " + RBRACK + ":] " + LCURLY + ":{ "
                + RCURLY + ":} " + COLON + ":: " + IDENT + ":b",
                lex("( ) [ ] { } :=+*<>|%@&!?^~\\.\u00e9- \"b\" -- gone ;\n/* gone\n ; */"));
    }

    @Test
    public void slashAloneOnlyOnItsOwnLine() throws Exception {
        // A slash counts as SLASH_ALONE only when it is the only non-blank character on its line;
        // otherwise it is skipped, as in x / 2.
        assertEquals(IDENT + ":END " + SEMI + ":; " + SLASH_ALONE + ":/ " + SLASH_ALONE + ":/ " + IDENT + ":x " + INT + ":2",
                lex("END;\n  /  \r\n/\nx / 2"));
        assertEquals(IDENT + ":a " + IDENT + ":a", lex("/ a\na /"));
    }
}
