/*
 * Turns .dsm text into model elements in two passes: lex reads the whole input into a list of
 * tokens, each holding its type code, text and starting line. The grammar methods then walk that
 * list through pos with one token of lookahead, two in typeKind. Every element built gets the file
 * and line of its first token through at(). An import runs a fresh scanner over the imported file
 * against the same model and the same set of read paths, so an import cycle ends. Errors are
 * thrown as exceptions whose message starts with the file, or "(text)", and the line.
 */
package com.jalnerex.dsm;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Vector;

/**
 * Reads .dsm model text into a model: a hand-written lexer (token codes of SnipDsmTokensTokenTypes)
 * and a recursive-descent parser. Imports are read into the same model, relative to the importing
 * file. A syntax error throws with file and line.
 */
public class SnipDsmScanner implements SnipDsmTokensTokenTypes
{
	/**
	 * A keyword's token code is LITERAL_object plus its index here, so this order must match the
	 * token codes; the null entry keeps its slot and no word matches it.
	 */
	static final String[] KEYWORDS = { "object", "class", "import", "pragma", "namespace", "end", "foreign", null,
		"parent", "events", "state", "action", "process", "flow", "from", "to", "literal" };
	/**
	 * Parallel to PUNCT_TYPES: the character at index k of PUNCT gives the code at index k, so ':'
	 * at index 5 gives COLON; '=>' is matched before this table is consulted.
	 */
	static final String PUNCT = "[]()=:,;";
	static final int[] PUNCT_TYPES = { LSQBRACE, RSQBRACE, LPAREN, RPAREN, EQUALS, COLON, COMMA, SEMI };

	private Reader in;
	private String file = "";		// absolute path, "" when reading a Reader
	private SnipDsm model;
	private HashSet done;			// canonical paths already read (import cycle guard)
	private Vector toks = new Vector();	// of Object[] { Integer type, String text, Integer line }
	/**
	 * Index of the current token; next() never moves it past the final EOF token.
	 */
	private int pos = 0;

	/**
	 * The path is made absolute at once, so error messages, element files and relative imports all
	 * use it; the file is opened here, so a missing file fails at construction.
	 */
	public SnipDsmScanner(String file) throws Exception
	{
		this.file = new File(file).getAbsolutePath();
		in = new FileReader(this.file);
	}

	/**
	 * A Reader-based scanner keeps file empty, so its errors read "(text)" and its relative
	 * imports resolve against the model's file.
	 */
	public SnipDsmScanner(Reader in)
	{
		this.in = in;
	}

	/**
	 * The model takes this scanner's path only if it has none yet, which gives importStmt a base
	 * folder for later Reader-based scans.
	 */
	public void parse(SnipDsm model) throws Exception
	{
		if (file.length() > 0 && model.getFile().length() == 0) model.setFile(file);
		parse(model, new HashSet());
	}

	/**
	 * Used both by the entry point and by imports; the path is recorded before lexing, so a file
	 * that imports itself, directly or through others, is skipped rather than read again.
	 */
	private void parse(SnipDsm model, HashSet done) throws Exception
	{
		this.model = model;
		this.done = done;
		if (file.length() > 0) done.add(new File(file).getCanonicalPath());
		// Lexing reads and closes the whole reader before any grammar rule runs; the loop then
		// ends at the EOF token that lex always appends.
		lex();
		while (type() != EOF) topItem();
	}

	// ---- lexer ----

	private void lex() throws Exception
	{
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[8192];
		// The full input is held in memory, and the reader is closed here, so callers must not
		// reuse it.
		for (int n; (n = in.read(buf)) > 0;) sb.append(buf, 0, n);
		in.close();
		String s = sb.toString();
		int i = 0, line = 1, n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			// The token keeps startLine even when it spans several lines.
			int start = i, startLine = line, type;
			String text;
			// Newlines between tokens are counted here and newlines inside a token by the loop
			// after it, so each newline is counted once.
			if (c == '\n') { line++; i++; continue; }
			if (Character.isWhitespace(c)) { i++; continue; }
			// '--' starts a comment to the end of the line; the newline itself is left for the
			// next pass so it still advances line.
			if (s.startsWith("--", i)) {
				while (i < n && s.charAt(i) != '\n') i++;
				continue;
			}
			// '{{ ... }}' is a multi-line literal: the text between the braces is kept verbatim,
			// newlines included, and it ends at the first '}}'.
			if (s.startsWith("{{", i)) {
				int e = s.indexOf("}}", i + 2);
				if (e < 0) throw error(startLine, "unterminated {{");
				text = s.substring(i + 2, e);
				type = ML_LITERAL;
				i = e + 2;
			} else if (c == '"') {
				StringBuffer lit = new StringBuffer();
				// A backslash before a quote gives just the quote, and any other backslash is kept
				// with the next character, so "a\"b\nc" becomes a"b\nc with the backslash and n as
				// two characters.
				for (i++; i < n && s.charAt(i) != '"'; i++) {
					if (s.charAt(i) == '\\' && i + 1 < n) {
						if (s.charAt(i + 1) != '"') lit.append('\\');
						i++;
					}
					lit.append(s.charAt(i));
				}
				if (i >= n) throw error(startLine, "unterminated string");
				i++;
				text = lit.toString();
				type = LITERAL;
			} else if (isIdentChar(c) && c != '.') {
				while (i < n && isIdentChar(s.charAt(i))) i++;
				// '.' may continue a name but not start one, so a.b.C is one IDENT while a lone
				// '.' reaches the punctuation branch and is rejected.
				text = s.substring(start, i);
				type = IDENT;
				// A keyword match replaces IDENT by its code, e.g. "state" at index 10 becomes
				// LITERAL_object + 10.
				for (int k = 0; k < KEYWORDS.length; k++)
					if (text.equals(KEYWORDS[k])) type = LITERAL_object + k;
			} else {
				int k = PUNCT.indexOf(c);
				// '=>' is tested before the table, so '=' followed by '>' is one EQGT token rather
				// than EQUALS and an error on '>'.
				if (s.startsWith("=>", i)) type = EQGT;
				else if (k >= 0) type = PUNCT_TYPES[k];
				else throw error(line, "unexpected character '" + c + "'");
				i += type == EQGT ? 2 : 1;
				text = s.substring(start, i);
			}
			// Only quoted and {{ }} literals can contain newlines; this keeps line right for the
			// next token.
			for (int k = start; k < i; k++) if (s.charAt(k) == '\n') line++;
			toks.addElement(new Object[] { Integer.valueOf(type), text, Integer.valueOf(startLine) });
		}
		// The EOF token carries the last line and the text "end of file", so "but found 'end of
		// file'" errors point at the end of the input.
		toks.addElement(new Object[] { Integer.valueOf(EOF), "end of file", Integer.valueOf(line) });
	}

	private static boolean isIdentChar(char c)
	{
		// Letters, digits, '_', '$' and '.' form names, which lets qualified names be single
		// tokens.
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.';
	}

	// ---- token access ----

	private int type(int ahead)
	{
		// Lookahead past the end is clamped to the last token, which is always EOF, so it never
		// runs off the list.
		return ((Integer)((Object[])toks.elementAt(Math.min(pos + ahead, toks.size() - 1)))[0]).intValue();
	}

	private int type() { return type(0); }

	private String text() { return (String)((Object[])toks.elementAt(pos))[1]; }

	private int line() { return ((Integer)((Object[])toks.elementAt(pos))[2]).intValue(); }

	private String next()
	{
		// Returns the current text and consumes it; at EOF pos stays put, so each further call
		// returns EOF again.
		String t = text();
		if (pos < toks.size() - 1) pos++;
		return t;
	}

	private boolean accept(int t)
	{
		// Consumes only a token of type t; callers use it for optional syntax and list separators.
		if (type() != t) return false;
		next();
		return true;
	}

	private String expect(int t, String what) throws Exception
	{
		// The message takes the current line and found text, e.g. "x.dsm:3: expected ';' but found
		// 'end'".
		if (type() != t) throw error(line(), "expected " + what + " but found '" + text() + "'");
		return next();
	}

	private Exception error(int line, String msg)
	{
		return new Exception((file.length() > 0 ? file : "(text)") + ":" + line + ": " + msg);
	}

	private boolean isName(int t)
	{
		// Keywords and quoted strings are accepted as names, so a keyword or "two words" can name
		// an element; this needs the keyword codes to run consecutively from LITERAL_object to
		// LITERAL_literal.
		return t == IDENT || t == LITERAL || (t >= LITERAL_object && t <= LITERAL_literal);
	}

	private String name() throws Exception
	{
		if (!isName(type())) throw error(line(), "expected a name but found '" + text() + "'");
		return next();
	}

	private String value() throws Exception
	{
		// A value is a {{ }} literal or anything name() accepts.
		return type() == ML_LITERAL ? next() : name();
	}

	private SnipDsmElement at(SnipDsmElement e, int line)
	{
		e.setFile(file);
		e.setLine(line);
		return e;
	}

	// ---- grammar ----

	private void topItem() throws Exception
	{
		// The line is taken before any token is consumed, so the element points at its first
		// token.
		int line = line();
		switch (type()) {
		case LITERAL_import: importStmt(); break;
		case LITERAL_namespace: namespace(model); break;
		case LITERAL_object: case LITERAL_class: object(model); break;
		case LITERAL_foreign:
			next();
			// Either "foreign name [ctics];" or a parenthesised list "foreign (a, b [x]);".
			boolean list = accept(LPAREN);
			do {
				SnipForeignDef f = (SnipForeignDef)at(new SnipForeignDef(), line());
				f.setName(name());
				ctics(f);
				model.addToForeignDefs(f);
			} while (list && accept(COMMA));
			if (list) expect(RPAREN, "')'");
			expect(SEMI, "';'");
			break;
		default:
			// Items a class can also hold are tried first; what is left starts with a name and is
			// a method when '(' follows, otherwise an instance "name : [type] kind [(p => v, q =
			// w)] [= default] [ctics];".
			if (ownedItem(model)) break;
			String n = name();
			if (type() == LPAREN) { model.addToMethods(method(n, line)); break; }
			SnipObjInstance inst = (SnipObjInstance)at(new SnipObjInstance(), line);
			inst.setName(n);
			expect(COLON, "':'");
			typeKind(inst);
			if (accept(LPAREN)) {
				do {
					SnipPropValue pv = (SnipPropValue)at(new SnipPropValue(), line());
					pv.setName(name());
					if (!accept(EQGT)) expect(EQUALS, "'='");
					pv.setValue(value());
					inst.addToPropValues(pv);
				} while (accept(COMMA));
				expect(RPAREN, "')'");
			}
			if (accept(EQUALS)) inst.setDefaultValue(value());
			ctics(inst);
			expect(SEMI, "';'");
			model.addToInstances(inst);
		}
	}

	/** pragma, events, state, process and literal, which both the model and a class hold. */
	private boolean ownedItem(SnipDsmElement owner) throws Exception
	{
		// Returns false without consuming anything when the token starts none of these items, so
		// callers can try their own rules.
		int line = line();
		switch (type()) {
		case LITERAL_pragma:
			next();
			SnipPragma p = (SnipPragma)at(new SnipPragma(), line);
			p.setName(name());
			if (accept(LPAREN) && !accept(RPAREN)) {
				do p.addToValues(value()); while (accept(COMMA));
				expect(RPAREN, "')'");
			}
			ctics(p);
			expect(SEMI, "';'");
			owner.addToCollection("pragmas", p);
			return true;
		case LITERAL_events:
			next();
			// "events a, b [x], c;" adds one event per name.
			do {
				SnipEvent e = (SnipEvent)at(new SnipEvent(), line());
				e.setName(name());
				ctics(e);
				owner.addToCollection("events", e);
			} while (accept(COMMA));
			expect(SEMI, "';'");
			return true;
		case LITERAL_state:
			next();
			SnipState st = (SnipState)at(new SnipState(), line);
			st.setName(name());
			ctics(st);
			// Items repeat until 'end'; ctics may follow both the state's name and its 'end', and
			// both sets go onto the same state.
			while (!accept(LITERAL_end)) {
				int l = line();
				if (accept(LITERAL_action)) {
					SnipAction a = (SnipAction)at(new SnipAction(), l);
					a.setName(name());
					ctics(a);
					// An action's body is optional and may be a quoted or a {{ }} literal.
					if (type() == ML_LITERAL || type() == LITERAL) a.setBody(next());
					expect(SEMI, "';'");
					st.addToActions(a);
				} else {
					SnipStateTx tx = (SnipStateTx)at(new SnipStateTx(), l);
					// A transition is "[event] => target" or "[event] to target"; the event name
					// is left unset when the item begins with '=>' or 'to'.
					if (type() != EQGT && type() != LITERAL_to) tx.setName(name());
					if (!accept(LITERAL_to)) expect(EQGT, "'=>'");
					tx.setToState(name());
					ctics(tx);
					expect(SEMI, "';'");
					st.addToTransitions(tx);
				}
			}
			ctics(st);
			expect(SEMI, "';'");
			owner.addToCollection("states", st);
			return true;
		case LITERAL_process:
			next();
			SnipProcess pr = (SnipProcess)at(new SnipProcess(), line);
			pr.setName(name());
			ctics(pr);
			while (!accept(LITERAL_end)) {
				SnipFlow f = (SnipFlow)at(new SnipFlow(), line());
				expect(LITERAL_flow, "'flow' or 'end'");
				f.setName(name());
				// The mode is stored as the keyword's text, "from" or "to".
				f.setMode(type() == LITERAL_from ? next() : expect(LITERAL_to, "'from' or 'to'"));
				f.setOtherProcess(name());
				ctics(f);
				expect(SEMI, "';'");
				pr.addToFlows(f);
			}
			ctics(pr);
			expect(SEMI, "';'");
			owner.addToCollection("processes", pr);
			return true;
		case LITERAL_literal:
			next();
			SnipLiteral lit = (SnipLiteral)at(new SnipLiteral(), line);
			lit.setName(name());
			// The '=' is optional, and the body must be a {{ }} or a quoted literal.
			accept(EQUALS);
			lit.setBody(type() == ML_LITERAL ? next() : expect(LITERAL, "a literal body"));
			ctics(lit);
			expect(SEMI, "';'");
			owner.addToCollection("literals", lit);
			return true;
		}
		return false;
	}

	private void importStmt() throws Exception
	{
		int line = line();
		next();
		// The path may be written bare, as a name, or quoted.
		String path = isName(type()) ? next() : expect(LITERAL, "a file name");
		expect(SEMI, "';'");
		File f = new File(path);
		// A relative path resolves against the importing file's folder, e.g. "lib/x.dsm" imported
		// from /m/a.dsm gives /m/lib/x.dsm; with no file on the scanner or the model it resolves
		// against the working directory.
		if (!f.isAbsolute()) {
			String base = file.length() > 0 ? file : model.getFile();
			f = base.length() > 0 ? new File(new File(base).getAbsoluteFile().getParentFile(), path) : f.getAbsoluteFile();
		}
		// A file already read is skipped silently, whether through a cycle or a second import.
		if (done.contains(f.getCanonicalPath())) return;
		SnipDsmScanner sub;
		// Only failure to open the file is reported at the import line; errors inside the imported
		// file carry that file's own path and line.
		try {
			sub = new SnipDsmScanner(f.getPath());
		} catch (Exception e) {
			throw error(line, "cannot import " + f.getPath());
		}
		// The sub-scanner adds to the same model and shares done, and it finishes the whole
		// imported file before this scanner reads its next token.
		sub.parse(model, done);
	}

	private void namespace(SnipDsmElement parent) throws Exception
	{
		int line = line();
		next();
		String n = name();
		// Reopening an existing namespace name merges into it rather than making a second one.
		SnipNamespace ns = parent instanceof SnipDsm ? ((SnipDsm)parent).getNamespaceByName(n) : ((SnipNamespace)parent).getNamespaceByName(n);
		if (ns == null) ns = parent instanceof SnipDsm ? ((SnipDsm)parent).makeNamespace(n) : ((SnipNamespace)parent).makeNamespace(n);
		at(ns, line);
		ctics(ns);
		// The ';' after the header is optional.
		accept(SEMI);
		// Anything other than a namespace, an import or 'end' goes to object, whose error names
		// 'object' or 'end'.
		while (!accept(LITERAL_end)) {
			if (type() == LITERAL_namespace) namespace(ns);
			else if (type() == LITERAL_import) importStmt();
			else object(ns);
		}
		ctics(ns);
		expect(SEMI, "';'");
	}

	private void object(SnipDsmElement container) throws Exception
	{
		int line = line();
		if (!accept(LITERAL_class)) expect(LITERAL_object, "'object' or 'end'");
		SnipClass c = (SnipClass)at(new SnipClass(), line);
		c.setName(name());
		// The class joins its container before its body is read; the container's type picks the
		// add method: the model, a namespace or an enclosing class.
		if (container instanceof SnipDsm) model.addToNamespace(c);
		else if (container instanceof SnipNamespace) ((SnipNamespace)container).addToObjects(c);
		else ((SnipClass)container).addToObjects(c);
		ctics(c);
		// "parent a, b [x]" adds one parent per name, and ctics may appear both before and after
		// this list.
		if (accept(LITERAL_parent)) {
			do {
				SnipParent p = (SnipParent)at(new SnipParent(), line());
				p.setName(name());
				ctics(p);
				c.addToParents(p);
			} while (accept(COMMA));
		}
		ctics(c);
		while (!accept(LITERAL_end)) {
			int l = line();
			if (type() == LITERAL_object || type() == LITERAL_class) { object(c); continue; }
			if (ownedItem(c)) continue;
			String n = name();
			// In a class body a name followed by '(' is a method; otherwise it is an attribute
			// "name : [type] kind [= default] [ctics];".
			if (type() == LPAREN) { c.addToMethods(method(n, l)); continue; }
			SnipAttr a = (SnipAttr)at(new SnipAttr(), l);
			a.setName(n);
			expect(COLON, "':' or '('");
			typeKind(a);
			if (accept(EQUALS)) a.setDefaultValue(value());
			ctics(a);
			expect(SEMI, "';'");
			c.addToAttributes(a);
		}
		ctics(c);
		expect(SEMI, "';'");
	}

	private SnipMethod method(String n, int line) throws Exception
	{
		SnipMethod m = (SnipMethod)at(new SnipMethod(), line);
		m.setName(n);
		expect(LPAREN, "'('");
		// Each parameter is "name : [type] kind [= default] [ctics]", and "()" gives none.
		if (!accept(RPAREN)) {
			do {
				SnipParam p = (SnipParam)at(new SnipParam(), line());
				p.setName(name());
				expect(COLON, "':'");
				typeKind(p);
				if (accept(EQUALS)) p.setDefaultValue(value());
				ctics(p);
				m.addToParams(p);
			} while (accept(COMMA));
			expect(RPAREN, "')'");
		}
		String kind = "void";
		if (accept(COLON)) {
			// ": list String" sets type list and kind String; a lone identifier ": String" sets
			// the type to String and leaves the kind "void"; a keyword or quoted name sets the
			// kind only.
			if (type() == IDENT) {
				m.getReturnType().setType(next());
				if (isName(type())) kind = next();
			} else kind = name();
		}
		m.getReturnType().setKind(kind);
		ctics(m);
		if (type() == ML_LITERAL) {
			String body = next();
			// One leading newline plus one space and one trailing newline are trimmed, e.g. "\n
			// return x;\n" becomes " return x;".
			body = body.startsWith("\n ") ? body.substring(2) : body.startsWith("\r\n ") ? body.substring(3) : body;
			body = body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body.endsWith("\n") ? body.substring(0, body.length() - 1) : body;
			m.setBodyText(body);
		}
		expect(SEMI, "';'");
		return m;
	}

	/** `type kind` or a lone kind; the type is set only when written. */
	private void typeKind(SnipDataElement d) throws Exception
	{
		// Two tokens of lookahead decide: in "x : String = y" the token after String is '=', not a
		// name, so only the kind is set.
		if (type() == IDENT && isName(type(1))) d.setType(next());
		d.setKind(name());
	}

	private void ctics(SnipObjWithCtics o) throws Exception
	{
		// Several bracket groups may follow, and "[]" is allowed; "[a, b = x]" sets a to "true"
		// and b to x.
		while (accept(LSQBRACE)) {
			if (accept(RSQBRACE)) continue;
			do {
				String n = name();
				o.setCtic(n, accept(EQUALS) ? value() : "true");
			} while (accept(COMMA));
			expect(RSQBRACE, "']'");
		}
	}
}
