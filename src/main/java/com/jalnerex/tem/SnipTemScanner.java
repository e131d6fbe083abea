/*
 * Splits the lexer's tokens into lines once, then parses those lines recursively into statement
 * objects. parse makes one scanner per file and runs block on the target block. block classifies
 * each line with kw, makes text lines simple statements and passes control lines to statement,
 * which builds the matching object and recurses through body, ifStmt and block. All of them share
 * pos, the next unread line: block stops at a closing keyword without consuming it, and the caller
 * that asked for that keyword steps past it. expandable_text and call_params use only the flat
 * token list.
 */
package com.jalnerex.tem;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

/**
 * Parser for templates. Line based: a control line starts (after blanks) with a keyword such as
 * .foreach, .if or .end; a line starting with ## is a comment; every other line is a text line.
 * Also turns text into parts and splits call parameters for the engine.
 */
public class SnipTemScanner implements SnipTemTokensTokenTypes {

    /**
     * Keywords are separated by blanks so that a lookup of " " + k + " " matches whole words;
     * statement rejects any of these enders that the current block does not list.
     */
    static final String ENDERS = " .end .else .elseif .case .default .separator ";
    static final String KEYWORDS = ENDERS + ".module .when .if .select .while .foreach .for .getobj .getattr .tokens .eachvar ";

    private Vector toks = new Vector();     // of SnipTemTokens.Tok, EOF last
    private Vector lines = new Vector();    // of Vector of Tok, each ending with its NEWLINE or EOF token
    private int pos = 0;
    private String file = "";
    private SnipTem tem;

    public SnipTemScanner(SnipTemTokens lexer) {
        SnipTemTokens.Tok t;
        Vector cur = new Vector();
        do {
            toks.add(t = lexer.nextToken());
            cur.add(t);
            // At EOF the line is kept only if it holds more than the EOF token, so a file ending
            // in a newline gets no empty last line.
            if (t.type == NEWLINE || (t.type == EOF && cur.size() > 1)) {
                lines.add(cur);
                cur = new Vector();
            }
        } while (t.type != EOF);
    }

    /** Turns any text into parts: a variable per SYM token, a constant per other token. */
    public void expandable_text(StringExpr expr) throws Exception {
        // EOF is left out; NEWLINE tokens become constants, so line breaks stay in the text.
        addParts(expr, toks, 0, toks.size() - 1);
    }

    /** Splits call arguments at blanks, commas and parentheses; a quoted argument keeps its quotes. */
    public void call_params(Vector params) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < toks.size(); i++) {
            int ty = tok(toks, i).type;
            // EOF flushes the last word. Example: f(a, "b c") gives f, a and "b c", since the
            // quoted literal is a single token.
            if (ty == WS || ty == COMMA || ty == LPAREN || ty == RPAREN || ty == NEWLINE || ty == EOF) {
                if (b.length() > 0) params.add(b.toString());
                b.setLength(0);
            } else
                b.append(tok(toks, i).text);
        }
    }

    /** Reads a template file (platform charset) into t. Syntax errors throw "file(line): message". */
    public static void parse(String file, SnipTem t) throws Exception {
        parse(file, t, t.getMainBlock());
    }

    /**
     * Imports also come here, with the importing block as b; the file is parsed with no opener, so
     * its lines count as top level wherever the import stands.
     */
    private static void parse(String file, SnipTem t, SnipTemBlockStmt b) throws Exception {
        SnipTemScanner p = new SnipTemScanner(new SnipTemTokens(new FileInputStream(file)));
        p.file = file;
        p.tem = t;
        p.block(b, "", null);
    }

    private static SnipTemTokens.Tok tok(Vector v, int i) { return (SnipTemTokens.Tok) v.get(i); }

    /**
     * to is exclusive; callers pass l.size() - 1 to leave out a line's closing NEWLINE or EOF
     * token.
     */
    private static void addParts(StringExpr e, Vector v, int from, int to) {
        for (int i = from; i < to; i++) {
            SnipTemTokens.Tok t = tok(v, i);
            e.addToStrParts(t.type == SYM ? new StrPartVariable(t.text) : new StrPartConstant(t.text));
        }
    }

    /** The tokens from..to, without blanks at either end. */
    private static StringExpr expr(Vector l, int from, int to) {
        while (from < to && tok(l, from).type == WS) from++;
        while (to > from && tok(l, to - 1).type == WS) to--;
        StringExpr e = new StringExpr();
        addParts(e, l, from, to);
        return e;
    }

    private static int skipWs(Vector l, int i) {
        while (tok(l, i).type == WS) i++;
        return i;
    }

    private static int find(Vector l, int from, int to, int type) {
        for (int i = from; i < to; i++)
            if (tok(l, i).type == type) return i;
        return -1;
    }

    private Exception err(Vector l, String msg) {
        // The line number comes from l's closing token, so a missing .end is reported at the
        // opening line.
        return new Exception(file + "(" + tok(l, l.size() - 1).line + "): " + msg);
    }

    private int expect(Vector l, int i, int type, String what) throws Exception {
        i = skipWs(l, i);
        // Returns the index of the wanted token after any blanks; the message names the line's
        // keyword, e.g. "expected 'in' in .foreach".
        if (tok(l, i).type != type) throw err(l, "expected " + what + " in " + tok(l, skipWs(l, 0)).text.toLowerCase());
        return i;
    }

    /** The keyword of a control line, "##" for a comment, "import", or null for a text line. */
    private static String kw(Vector l) {
        int i = skipWs(l, 0);
        SnipTemTokens.Tok t = tok(l, i);
        String k = t.text.toLowerCase();
        // Dotted names are compared lower-cased, so .ForEach counts as .foreach.
        if ((t.type == DOT_NAME || t.type == END) && KEYWORDS.contains(" " + k + " ")) return k;
        if (t.type == COMMENT && k.startsWith("##")) return "##";
        // Only import or IMPORT, blanks, a quoted literal and trailing blanks make an import line;
        // an unquoted name leaves it a text line.
        if ((t.type == LITERAL_import || t.type == LITERAL_IMPORT) && tok(l, i + 1).type == WS
                && tok(l, i + 2).type == LITERAL && skipWs(l, i + 3) == l.size() - 1) return "import";
        return null;
    }

    /** Parses lines into b up to a line whose keyword is in ends, and returns that keyword. */
    private String block(SnipTemBlockStmt b, String ends, Vector opener) throws Exception {
        while (pos < lines.size()) {
            Vector l = (Vector) lines.get(pos);
            String k = kw(l);
            // The closing line is returned unconsumed for the caller. At top level ends is empty,
            // so a stray .end reaches statement and is reported as unexpected.
            if (k != null && ends.contains(" " + k + " ")) return k;
            pos++;
            if (k == null) {
                SnipTemSimpleStmt s = new SnipTemSimpleStmt();
                s.setBody(new StringExpr());
                addParts(s.getBody(), l, 0, l.size() - 1);
                b.addToStatements(init(s, l));
            } else if (!k.equals("##"))
                statement(b, l, k, opener == null);
        }
        // Running out of lines is an error in any block statement; only a file's outermost block
        // may end at the last line.
        if (opener != null) throw err(opener, "missing .end for " + kw(opener));
        return "";
    }

    private SnipTemStmt init(SnipTemStmt s, Vector l) {
        s.setFile(file);
        s.setLine(tok(l, l.size() - 1).line);
        return s;
    }

    /** Parses the body of a block statement up to its .end, with an optional .separator part. */
    private void body(SnipTemBlockStmt s, Vector l, boolean sep) throws Exception {
        // With sep, a .separator line ends the body and starts a separate block that lasts to
        // .end; both closing lines are consumed here.
        String e = block(s, sep ? " .separator .end " : " .end ", l);
        Vector el = (Vector) lines.get(pos++);
        if (e.equals(".separator")) {
            SnipTemBlockStmt b = new SnipTemBlockStmt();
            block(b, " .end ", el);
            pos++;
            s.setSeparator((SnipTemBlockStmt) init(b, el));
        }
    }

    private SnipTemIfStmt ifStmt(Vector l) throws Exception {
        SnipTemIfStmt s = new SnipTemIfStmt();
        init(s, l);
        s.setBoolExpr(expr(l, skipWs(l, 0) + 1, l.size() - 1));
        String e = block(s, " .elseif .else .end ", l);
        Vector el = (Vector) lines.get(pos++);
        // .elseif becomes a nested if in the else part; that call parses the rest of the chain and
        // consumes the single .end.
        if (e.equals(".elseif"))
            s.getElsePart().addToStatements(ifStmt(el));
        else if (e.equals(".else")) {
            // After .else only .end closes the statement; a further .elseif is reported as
            // unexpected.
            block(s.getElsePart(), " .end ", el);
            pos++;
        }
        return s;
    }

    private void statement(SnipTemBlockStmt b, Vector l, String k, boolean top) throws Exception {
        int end = l.size() - 1, i = skipWs(l, 0) + 1;
        if (k.equals("import")) {
            String name = tok(l, skipWs(l, i)).text;
            // The quotes are stripped, and a relative path resolves against the importing file's
            // directory, not the working directory.
            File f = new File(name.substring(1, name.length() - 1));
            if (!f.isAbsolute()) f = new File(new File(file).getAbsoluteFile().getParentFile(), f.getPath());
            parse(f.getPath(), tem, b);
        } else if (ENDERS.contains(" " + k + " ")) {
            throw err(l, "unexpected " + k);
        } else if (k.equals(".module")) {
            if (!top) throw err(l, ".module is allowed only at top level");
            SnipTemModule m = new SnipTemModule();
            i = expect(l, i, IDENT, "a module name");
            m.setName(tok(l, i).text);
            // Each IDENT after the name is a formal parameter; every other token is skipped.
            for (i++; i < end; i++)
                if (tok(l, i).type == IDENT) m.addToFormalParams(tok(l, i).text);
            init(m, l);
            body(m, l, false);
            tem.addToModules(m);
        } else if (k.equals(".when")) {
            SnipTemSimpleStmt s = new SnipTemSimpleStmt();
            int c = find(l, i, end, COLON);
            if (c < 0) throw err(l, "expected ':' in .when");
            s.setBoolExpr(expr(l, i, c));
            // One blank after the colon is dropped: ".when <x>:  hi" keeps a one-space constant
            // before hi. .when takes no .end.
            if (tok(l, ++c).type == WS) s.getBody().addToStrParts(new StrPartConstant(tok(l, c++).text.substring(1)));
            addParts(s.getBody(), l, c, end);
            b.addToStatements(init(s, l));
        } else if (k.equals(".if")) {
            b.addToStatements(ifStmt(l));
        } else if (k.equals(".select")) {
            SnipTemSelectStmt s = new SnipTemSelectStmt();
            b.addToStatements(init(s, l));
            // Lines before the first .case or .default become statements of the select itself.
            String e = block(s, " .case .default .end ", l);
            while (!e.equals(".end")) {
                Vector al = (Vector) lines.get(pos++);
                SnipTemBlockStmt arm = new SnipTemBlockStmt();
                // A .case arm is an if statement carrying the condition; a .default arm is a plain
                // block. Each arm runs to the next arm or .end.
                if (e.equals(".case")) {
                    arm = new SnipTemIfStmt();
                    ((SnipTemIfStmt) arm).setBoolExpr(expr(al, skipWs(al, 0) + 1, al.size() - 1));
                }
                s.addToStatements(init(arm, al));
                e = block(arm, " .case .default .end ", l);
            }
            pos++;
        } else if (k.equals(".while")) {
            SnipTemWhileStmt s = new SnipTemWhileStmt();
            s.setBoolExpr(expr(l, i, end));
            b.addToStatements(init(s, l));
            body(s, l, false);
        } else if (k.equals(".foreach")) {
            SnipTemForEachStmt s = new SnipTemForEachStmt();
            i = expect(l, i, IDENT, "a loop variable");
            s.setIterVarName(tok(l, i).text);
            i = expect(l, i + 1, LITERAL_in, "'in'") + 1;
            // A to gives a range with both bounds as expressions; no where clause or selector is
            // read then.
            int to = find(l, i, end, LITERAL_to);
            if (to >= 0) {
                s.setIsCollectionIterator(false);
                s.setLowerRange(expr(l, i, to));
                s.setUpperRange(expr(l, to + 1, end));
            } else {
                int w = find(l, i, end, LITERAL_where), sel = -1, d = -1;
                if (w >= 0) s.setWhereClause(expr(l, w + 1, end));
                else w = end;
                // Example: "c in <o>.kids first 3 where <w>" gives object <o>, collection kids,
                // selector first and 3 without blanks, and where clause <w>. d keeps the last dot
                // before first or last, so <a>.<b>.kids gives object <a>.<b>.
                for (int j = i; j < w; j++) {
                    int ty = tok(l, j).type;
                    if (sel < 0 && (ty == LITERAL_first || ty == LITERAL_last)) sel = j;
                    if (sel >= 0 && ty != WS) addParts(s.getSelector(), l, j, j + 1);
                    if (sel < 0 && (ty == DOT_NAME || ty == DOT)) d = j;
                }
                if (sel < 0) sel = w;
                if (d < 0) throw err(l, "expected object.collection in .foreach");
                s.setObjName(expr(l, i, d));
                // After a bare dot the collection is the tokens up to the selector or where; a
                // dotted name supplies its own name minus the dot.
                s.setCollectionName(tok(l, d).type == DOT ? expr(l, d + 1, sel) : new StringExpr());
                if (tok(l, d).type == DOT_NAME) s.getCollectionName().addToStrParts(new StrPartConstant(tok(l, d).text.substring(1)));
            }
            b.addToStatements(init(s, l));
            body(s, l, true);
        } else if (k.equals(".for")) {
            SnipTemForStmt s = new SnipTemForStmt();
            i = expect(l, i, IDENT, "a loop variable");
            s.setIterVarName(tok(l, i).text);
            // The object must be one identifier and the item a dotted name after it; tokens after
            // the item are ignored.
            i = expect(l, expect(l, i + 1, LITERAL_in, "'in'") + 1, IDENT, "an object name");
            s.setObjName(tok(l, i).text);
            i = expect(l, i + 1, DOT_NAME, ".item");
            s.setItemName(tok(l, i).text.substring(1));
            b.addToStatements(init(s, l));
            body(s, l, false);
        } else if (k.equals(".getobj") || k.equals(".getattr")) {
            i = expect(l, i, IDENT, "a variable");
            int e = expect(l, i + 1, EQUALS, "'='");
            SnipTemBlockStmt s;
            if (k.equals(".getobj")) {
                SnipTemGetObjStmt g = new SnipTemGetObjStmt();
                g.setVarName(tok(l, i).text);
                g.setObjName(expr(l, e + 1, end));
                s = g;
            } else {
                SnipTemGetAttrStmt g = new SnipTemGetAttrStmt();
                g.setVarName(tok(l, i).text);
                g.setAttrName(expr(l, e + 1, end));
                s = g;
            }
            b.addToStatements(init(s, l));
            body(s, l, false);
        } else if (k.equals(".tokens")) {
            SnipTemTokenIterStmt s = new SnipTemTokenIterStmt();
            i = expect(l, i, IDENT, "a variable");
            s.setVarName(tok(l, i).text);
            i = expect(l, i + 1, LITERAL, "a quoted pattern");
            String re = tok(l, i).text;
            // The pattern is the literal's raw text without its quotes; backslashes stay, since
            // the lexer does not decode literals.
            s.setRegExp(re.substring(1, re.length() - 1));
            s.setTextExpr(expr(l, expect(l, i + 1, LITERAL_in, "'in'") + 1, end));
            b.addToStatements(init(s, l));
            body(s, l, true);
        } else if (k.equals(".eachvar")) {
            SnipTemEachVarItemStmt s = new SnipTemEachVarItemStmt();
            // Only the variable is read; the rest of the line is ignored.
            s.setVarName(tok(l, expect(l, i, IDENT, "a variable")).text);
            b.addToStatements(init(s, l));
            body(s, l, true);
        }
    }
}
