/*
 * Tests the template lexer token by token, parsing of expandable text and call parameters, the
 * statement class built for each dot directive, and the file(line) form of parse errors. The class
 * implements the token-types interface, so constants such as IDENT are usable unqualified.
 */
package com.jalnerex.tem;

import static org.junit.Assert.*;

import com.jalnerex.dsm.SnipDsm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnipTemScannerTest implements SnipTemTokensTokenTypes {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static SnipTemScanner scanner(String text) {
		return new SnipTemScanner(new SnipTemTokens(new ByteArrayInputStream(text.getBytes())));
	}

	/**
	 * SnipTemScanner.parse takes a path, so the text is written to a file first; statements record
	 * that path, and imported ones record the imported file's path.
	 */
	SnipTem parse(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes());
		SnipTem t = new SnipTem();
		SnipTemScanner.parse(f.getPath(), t);
		return t;
	}

	static SnipTemStmt stmt(SnipTemBlockStmt b, int i) {
		return (SnipTemStmt) b.getStatementsVector().get(i);
	}

	@Test
	public void lexer() {
		String text = "a.b <x<y>> <= \"q\\\"r\" \" \\c #x ##c $$ $ && & || | .End .ende 12 in\u00e4 in <a\nb> \\";
		// The array holds one type per token, with WS, NEWLINE and the final EOF counted as
		// tokens.
		int[] types = { IDENT, DOT_NAME, WS, SYM, WS, IGNORE, EQUALS, WS, LITERAL, WS, DOUBLEQ, WS, ESCAPE_C, WS,
			COMMENT, IDENT, WS, COMMENT, NEWLINE, DOLLARS, WS, DOLLAR, WS, AND_AMP, WS, AMP, WS, OR_BAR, WS, VBAR, WS,
			END, WS, DOT_NAME, WS, NUMBER, WS, IDENT, WS, LITERAL_in, WS, IGNORE, IDENT, NEWLINE, IDENT, RANGLE, WS,
			ESCAPE, EOF };
		// A newline after "##c " ends the comment there, so the NEWLINE and DOLLARS tokens follow.
		String s = text.replace("##c ", "##c \n");
		SnipTemTokens lx = new SnipTemTokens(new ByteArrayInputStream(s.getBytes()));
		StringBuilder back = new StringBuilder();
		for (int i = 0; i < types.length; i++) {
			SnipTemTokens.Tok t = lx.nextToken();
			assertEquals("token " + i + " '" + t.text + "'", types[i], t.type);
			back.append(t.text);
		}
		// Joining the token texts rebuilds the input, except that the ESCAPE_C token "\c" comes
		// back as "c".
		assertEquals(s.replace("\\c", "c"), back.toString());
	}

	@Test
	public void expandableTextAndCallParams() throws Exception {
		StringExpr e = new StringExpr();
		scanner("x <a.b> \\<y> \"q <v>\"").expandable_text(e);
		// The nine parts mix constants and variables; part 2 is <a.b>.
		assertEquals(9, e.stringParts.size());
		assertTrue(e.stringParts.get(2) instanceof StrPartVariable);
		SnipTemExecContext ctx = new SnipTemExecContext(new SnipDsm());
		ctx.globalSymbols.put("v", "V");
		// The unset <a.b> stays literal, the escaped \<y> loses its backslash, and <v> is expanded
		// even inside quotes.
		assertEquals("x <a.b> <y> \"q V\"", e.evaluate(ctx, false));
		Vector v = new Vector();
		scanner("(\"a b\", c.d,e ) ").call_params(v);
		// Quotes stay on literal arguments, and the spaces around each argument are dropped.
		assertEquals("[\"a b\", c.d, e]", v.toString());
	}

	@Test
	public void statementForms() throws Exception {
		// The imported file defines module M and has one top-level line, which becomes statement 0
		// of the importing template.
		Files.write(tmp.newFile("lib.tem").toPath(), ".module M(a, b)\n.end\nfrom lib\n".getBytes());
		SnipTem t = parse("t.tem", "## comment\n  ## another\nimport \"lib.tem\"\nimport a.b;\n"
			+ ".foreach c in <ns>.objects last(2) where <c.x>\n.separator\n,\n.end\n"
			+ ".ForEach i in 1 to <n>\n.end\n.for o in c.owner\n.end\n.tokens w \"@+\" in <text>\n.end\n"
			+ ".while <go>\n.end\n.select\n.case <a>\n.default\nd\n.end\n"
			+ ".if <a>\n.elseif <b>\n.else\ne\n.end\n.eachvar v\n.end\n.getobj o = a.B\n.end\n.getattr o = a.B.c\n.end\n"
			+ ".when <a>:  x\n\\.end\n");
		SnipTemModule m = (SnipTemModule) t.getModulesVector().get(0);
		assertEquals("M[a, b]", m.getName() + m.getFormalParamsVector());
		SnipTemBlockStmt b = t.getMainBlock();
		Class[] kinds = { SnipTemSimpleStmt.class, SnipTemSimpleStmt.class, SnipTemForEachStmt.class,
			SnipTemForEachStmt.class, SnipTemForStmt.class, SnipTemTokenIterStmt.class, SnipTemWhileStmt.class,
			SnipTemSelectStmt.class, SnipTemIfStmt.class, SnipTemEachVarItemStmt.class, SnipTemGetObjStmt.class,
			SnipTemGetAttrStmt.class, SnipTemSimpleStmt.class, SnipTemSimpleStmt.class };
		// Comment lines add no statements, while the unquoted "import a.b;" is kept as a plain
		// statement at index 1.
		assertEquals(kinds.length, b.getStatementsVector().size());
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i], stmt(b, i).getClass());
		assertEquals(5, stmt(b, 2).getLine());
		assertEquals(new File(tmp.getRoot(), "lib.tem").getPath(), stmt(b, 0).getFile());
		SnipTemForEachStmt f = (SnipTemForEachStmt) stmt(b, 2);
		SnipTemExecContext ctx = new SnipTemExecContext(new SnipDsm());
		ctx.globalSymbols.put("ns", "N");
		// The unset <c.x> evaluates to false as a condition, and the separator block holds the
		// single text line ",".
		assertEquals("N|objects|last(2)|false|,", f.getObjName().evaluate(ctx, false) + "|" + f.getCollectionName().evaluate(ctx, false)
			+ "|" + f.getSelector().evaluate(ctx, false) + "|" + f.getWhereClause().evaluate(ctx, true) + "|"
			+ ((SnipTemSimpleStmt) stmt(f.getSeparator(), 0)).getBody().evaluate(ctx, false));
		f = (SnipTemForEachStmt) stmt(b, 3);
		// The capitalised keyword still parses, and "1 to <n>" makes a range loop whose upper
		// bound <n> stays literal while n is unset.
		assertFalse(f.getIsCollectionIterator());
		assertEquals("1 <n>", f.getLowerRange().evaluate(ctx, false) + " " + f.getUpperRange().evaluate(ctx, false));
		SnipTemForStmt fo = (SnipTemForStmt) stmt(b, 4);
		assertEquals("o c owner", fo.getIterVarName() + " " + fo.getObjName() + " " + fo.getItemName());
		assertEquals("@+", ((SnipTemTokenIterStmt) stmt(b, 5)).getRegExp());
		SnipTemSelectStmt sel = (SnipTemSelectStmt) stmt(b, 7);
		// Each .case becomes an if statement and .default a plain block.
		assertEquals(SnipTemIfStmt.class, stmt(sel, 0).getClass());
		assertEquals(SnipTemBlockStmt.class, stmt(sel, 1).getClass());
		// .elseif becomes an if nested in the else part, whose own else part holds "e".
		SnipTemIfStmt elseIf = (SnipTemIfStmt) stmt(((SnipTemIfStmt) stmt(b, 8)).getElsePart(), 0);
		assertEquals(1, elseIf.getElsePart().getStatementsVector().size());
		SnipTemSimpleStmt when = (SnipTemSimpleStmt) stmt(b, 12);
		// The body is everything after the colon, including its leading space.
		assertEquals(" x", when.getBody().evaluate(ctx, false));
		// An escaped .end is plain text rather than a block end.
		assertEquals(".end", ((SnipTemSimpleStmt) stmt(b, 13)).getBody().evaluate(ctx, false));
	}

	@Test
	public void parseErrorsGiveFileAndLine() throws Exception {
		String[][] cases = { { "a\n.if <x>\nb\n", "(2): missing .end for .if" }, { "a\n.else\n", "(2): unexpected .else" },
			{ ".if <x>\n.module M\n.end\n.end\n", "(2): .module is allowed only at top level" },
			{ "\n\n.foreach c of all.objects\n.end\n", "(3): expected 'in' in .foreach" },
			{ ".foreach c in objects\n.end\n", "(1): expected object.collection in .foreach" },
			{ ".when <x> x\n", "(1): expected ':' in .when" } };
		for (int i = 0; i < cases.length; i++) {
			try {
				parse("e" + i + ".tem", cases[i][0]);
				// fail throws an AssertionError, which is not an Exception, so it is not caught by
				// the catch below.
				fail(cases[i][0]);
			} catch (Exception e) {
				// The message is the full file path followed directly by "(line): text"; for
				// example, the .foreach after two blank lines reports (3).
				assertEquals(new File(tmp.getRoot(), "e" + i + ".tem").getPath() + cases[i][1], e.getMessage());
			}
		}
	}
}
