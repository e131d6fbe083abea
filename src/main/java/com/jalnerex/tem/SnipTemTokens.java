/*
 * Reads the whole input into one string up front, then cuts out one token per nextToken call,
 * counting lines as NEWLINE tokens pass. Each call dispatches on the current character: words and
 * dotted names, numbers, runs of blanks, line breaks, <...> variables, quoted literals, escapes,
 * comments, doubled operators and single punctuation.
 */
package com.jalnerex.tem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * Lexer for template text (codes of SnipTemTokensTokenTypes). Nothing is skipped: every character
 * ends up in one token's text, except that an escape "\c" gives "c".
 */
public class SnipTemTokens implements SnipTemTokensTokenTypes {

    /** A token: its type, its text and the line it starts on. */
    public static class Tok {
        public int type;
        public String text;
        public int line;
        Tok(int type, String text, int line) { this.type = type; this.text = text; this.line = line; }
    }

    /**
     * Parallel with SINGLE_TYPES: the character at index i gets the type at i, so '@' is EXISTS
     * and '!' is NOT; unlisted characters become IGNORE.
     */
    static final String SINGLES = "^:,=/>{}()`'[]-%+?;*~@!$&|";
    static final int[] SINGLE_TYPES = { CIRCUMFLEX, COLON, COMMA, EQUALS, FWD_SLASH, RANGLE, LCURLY, RCURLY,
        LPAREN, RPAREN, LSINGLEQ, RSINGLEQ, LSQBRACE, RSQBRACE, MINUS, PCT, PLUS, QUESTION, SEMI, STAR, TILDE,
        EXISTS, NOT, DOLLAR, AMP, VBAR };
    /**
     * Matched case-sensitively and only against undotted words, so Import stays IDENT.
     */
    static final String[] LITERALS = { "import", "IMPORT", "in", "to", "first", "last", "where" };
    static final int[] LITERAL_TYPES = { LITERAL_import, LITERAL_IMPORT, LITERAL_in, LITERAL_to, LITERAL_first,
        LITERAL_last, LITERAL_where };

    private String s;
    private int p = 0;
    private int line = 1;

    /** Reads the whole stream, decoded with the platform charset (callers encode with getBytes()). */
    public SnipTemTokens(InputStream stream) {
        Reader in = new InputStreamReader(stream);
        StringBuilder b = new StringBuilder();
        char[] buf = new char[4096];
        try {
            for (int n; (n = in.read(buf)) > 0; ) b.append(buf, 0, n);
            in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s = b.toString();
    }

    /**
     * Past the end it yields '\0', which isNl counts as a line end, so each scan stops at the end
     * of the text.
     */
    private char at(int i) { return i < s.length() ? s.charAt(i) : '\0'; }

    private static boolean isLetter(char c) { return c == '_' || Character.isLetter(c); }

    private static boolean isNl(char c) { return c == '\r' || c == '\n' || c == '\0'; }

    /** Returns the next token; at the end an EOF token. */
    public Tok nextToken() {
        int start = p, type;
        char c = at(p);
        String text = null;
        if (p >= s.length()) return new Tok(EOF, "", line);
        if (isLetter(c) || (c == '.' && isLetter(at(p + 1)))) {
            p++;
            while (isLetter(at(p)) || Character.isDigit(at(p))) p++;
            text = s.substring(start, p);
            // .end in any letter case is END; a match in LITERALS then overrides IDENT.
            type = c == '.' ? (text.equalsIgnoreCase(".end") ? END : DOT_NAME) : IDENT;
            for (int i = 0; i < LITERALS.length; i++)
                if (LITERALS[i].equals(text)) type = LITERAL_TYPES[i];
        } else if (Character.isDigit(c)) {
            while (Character.isDigit(at(p))) p++;
            type = NUMBER;
        } else if (c == ' ' || c == '\t') {
            while (at(p) == ' ' || at(p) == '\t') p++;
            type = WS;
        } else if (c == '\r' || c == '\n') {
            // \r\n is one break; the token carries the line it ends before the count moves on.
            p += (c == '\r' && at(p + 1) == '\n') ? 2 : 1;
            return new Tok(NEWLINE, s.substring(start, p), line++);
        } else if (c == '<') {
            type = IGNORE;
            p++;
            char d = at(p);
            // The scan counts nested < and > on this line only, so "<a<b>>" is one SYM, while an
            // unbalanced "<a" yields a lone IGNORE '<' and then a word.
            if (isLetter(d) || Character.isDigit(d) || "$!@<".indexOf(d) >= 0) {
                int depth = 1, i = p;
                for (; depth > 0 && !isNl(at(i)); i++) {
                    if (at(i) == '<') depth++;
                    else if (at(i) == '>') depth--;
                }
                if (depth == 0) { p = i; type = SYM; }
            }
        } else if (c == '"') {
            int i = p + 1;
            while (at(i) != '"' && !isNl(at(i))) i += (at(i) == '\\' && !isNl(at(i + 1))) ? 2 : 1;
            type = at(i) == '"' ? LITERAL : DOUBLEQ;
            p = type == LITERAL ? i + 1 : p + 1;
        } else if (c == '\\') {
            // A backslash before a line end stands alone as ESCAPE; the break follows as its own
            // NEWLINE.
            if (isNl(at(p + 1))) {
                p++;
                type = ESCAPE;
            } else {
                p += 2;
                type = ESCAPE_C;
                text = s.substring(start + 1, p);
            }
        } else if (c == '#') {
            p++;
            // A single # is a one-character COMMENT; ## runs up to, but not including, the line
            // end.
            if (at(p) == '#') while (!isNl(at(p))) p++;
            type = COMMENT;
        } else if ((c == '$' || c == '&' || c == '|') && at(p + 1) == c) {
            p += 2;
            type = c == '$' ? DOLLARS : c == '&' ? AND_AMP : OR_BAR;
        } else if (c == '.') {
            p++;
            type = DOT;
        } else {
            p++;
            int i = SINGLES.indexOf(c);
            type = i >= 0 ? SINGLE_TYPES[i] : IGNORE;
        }
        return new Tok(type, text != null ? text : s.substring(start, p), line);
    }
}
