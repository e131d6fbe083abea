/*
 * Runs short templates against a two-object model and compares the out.txt they generate, covering
 * expressions, control statements, variables, directives, model edits and protected regions. run
 * loads the text in the model field, prepends a $$NewFile line, parses, executes, and keeps ctx
 * and console for assertions made afterwards.
 */
package com.jalnerex.tem;

import static org.junit.Assert.*;

import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipDsmLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Templates run through SnipTemScanner.parse and SnipTem.execute, as Snip.executeTemplate does. */
public class TemplateRunTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Namespace shop with Customer (id as key, name, email) and Order (orderNo as key, total).
	 */
	static final String MODEL = "namespace \"shop\"\n object Customer\n  \"id\" : \"int\" [pkey] ;\n"
		+ "  \"name\" : \"String\" ;\n  \"email\" : \"String\" ;\n end ;\n object Order\n"
		+ "  \"orderNo\" : \"int\" [pkey] ;\n  \"total\" : \"double\" ;\n end ;\nend ;\n";

	SnipTemExecContext ctx;
	String console;
	/**
	 * One test replaces this field; JUnit makes a new instance for each test, so the change does
	 * not leak.
	 */
	String model = MODEL;

	/** Runs template text (which writes out.txt) on the example model; returns out.txt. */
	String run(String tem) throws Exception {
		SnipDsm dsm = new SnipDsm();
		SnipDsmLoader.loadDsmFromText(new StringReader(model), dsm);
		File t = new File(tmp.getRoot(), "t.tem");
		// The prepended line makes every template write out.txt in the temporary folder.
		Files.write(t.toPath(), ("$$NewFile out.txt\n" + tem).getBytes());
		SnipTem template = new SnipTem();
		template.setFile(t.getPath());
		SnipTemScanner.parse(t.getPath(), template);
		OutputManager.newDir(tmp.getRoot().getPath());
		ctx = new SnipTemExecContext(dsm);
		ctx.globalSymbols.put("out.path", tmp.getRoot().getPath());
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			template.execute(ctx);
		} finally {
			System.setOut(out);
		}
		console = buf.toString();
		// Line endings are normalised because generated files use CRLF.
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath())).replace("\r\n", "\n");
	}

	@Test
	public void templateLanguageExamples() throws Exception {
		// "first" keeps only Customer and first(2) keeps id and name; a trailing backslash joins
		// the next line, and the separator appears only between items, giving "int id, String
		// name".
		assertEquals("public class Customer {\n    private int id;   // key\n    private String name;\n"
			+ "    public Customer(int id, String name) { }\n}\n", run(
			".foreach c in all.objects first\npublic class <c.name> {\n.foreach a in c.attributes first(2)\n"
			+ ".if <a.pkey>\n    private <a.kind> <a.name>;   // key\n.else\n    private <a.kind> <a.name>;\n.end\n.end\n"
			+ "    public <c.name>(\\\n.foreach a in c.attributes first(2)\n<a.kind> <a.name>\\\n.separator\n, \\\n.end\n) { }\n}\n.end\n"));
		// =~ with Cust@* picks Customer and <40> pads to a column; the last(3) loop covers email,
		// orderNo and total, and email reports position 0 with first=true, so these values count
		// within the current loop.
		assertEquals("class Customer:\n    public int getId()                 { return id; }\n"
			+ "shop.Customer.email is something else (0, first=true, last=false)\nshop.Order.orderNo is a key\n"
			+ "shop.Order.total is a number\n1\ntwo\n3\n", run(
			".module Getter(attr)\n$$SetVar n <attr.name>\n$$EditVar n capitalize\n    public <attr.kind> get<n>()<40>{ return <attr.name>; }\n.end\n"
			+ ".foreach c in all.objects where <c.name=~Cust@*>\nclass <c.name>:\n.foreach a in c.attributes first\n$$Getter a\n.end\n.end\n"
			+ ".foreach a in all.attributes last(3)\n.select\n.case <a.pkey>\n<a.qname> is a key\n.case <a.kind=double>\n<a.qname> is a number\n"
			+ ".default\n<a.qname> is something else (<a.l_pos>, first=<a.is_1st>, last=<a.is_nth>)\n.end\n.end\n"
			+ ".foreach i in 1 to 3\n.when <i=2>: two\n.when <!i=2>: <i>\n.end\n"));
		// Unknown attributes and variables such as <t.nothing> and <missing> stay literal unless a
		// "|" fallback is given; \<b> and \# are printed without the backslash, and <@out.path>
		// tests whether the name is defined.
		assertEquals("red | green | blue\n[alpha][beta][gamma]\nOrder has attributes: true\n"
			+ "total is of kind double, unknown is <t.nothing>, alt is none\nprintf(\"Hello\\n\"); <b> <missing> a # b\n"
			+ "#include \"x.h\"\nout.path known: true\n", run(
			"$$SetVar colors[] = red, green, blue\n.eachvar colors\n<colors>\\\n.separator\n | \\\n.end\n\n"
			+ ".tokens w \"@+\" in alpha beta  gamma\n[<w>]\\\n.end\n\n.getobj o = shop.Order\n<o.name> has attributes: <o.has_attributes>\n.end\n"
			+ ".getattr t = shop.Order.total\ntotal is of kind <t.kind>, unknown is <t.nothing>, alt is <t.nothing|none>\n.end\n"
			+ "printf(\"Hello\\\\n\"); \\<b> <missing> a \\# b\n#include \"x.h\"\n.if <@out.path>\nout.path known: <@out.path>\n.end\n"));
	}

	@Test
	public void controlStatements() throws Exception {
		// "$$SetVar n = <n> + 1" does arithmetic, giving "0 1 2 "; in .select the first matching
		// .when wins, .for over c.owner yields the namespace, and .getobj on a missing object
		// skips its body.
		assertEquals("b\nc\nd\n0 1 2 \nsel\nshop\nname\n", run(
			"$$SetVar x 2\n.if <x=1>\na\n.elseif <x=2>\nb\n.else\nno\n.end\n"
			+ ".if <x=1>\nno\n.elseif <x=3>\nno\n.else\nc\n.end\n"
			+ ".if <@x> <x=2> && (<x=9> || <x>)\nno\n.elseif <@x><x=2>&&(<x=9>||<@x>)\nd\n.end\n"
			+ "$$SetVar n 0\n.while <!n=3>\n<n> \\\n$$SetVar n = <n> + 1\n.end\n\n"
			+ ".select\n.when <x=2>: sel\n.case <x=2>\nno\n.end\n"
			+ ".getobj c = shop.Customer\n.for n in c.owner\n<n.name>\n.end\n.end\n"
			+ ".getattr a = shop.Customer.name\n<a.name>\n.end\n.getobj c = shop.Nothing\nno\n.end\n"));
		assertTrue(BoolEvaluator.evaluate("(false||false)||true") && BoolEvaluator.evaluate("(false&&false)||true"));
	}

	@Test
	public void variables() throws Exception {
		// <<p<i>>> expands twice: p1 holds "!f", so it becomes <!f>, which is false; likewise
		// <<v>.name> becomes <c.name>, which is Customer.
		assertEquals("true false|true false|x (y)|true false|true false|Customer shop.Customer|v1 <m{z}>|true false\n"
			+ "<List<String>> <!a=c>\n   |   x\nfalse\ntrue\nCustomer\n", run(
			"$$SetVar f true\n$$SetVar m{k} v1\n$$SetVar s[] = a, b\n$$SetVar p1 !f\n$$SetVar p2 f\n$$SetVar v c\n"
			+ ".getobj c = shop.Customer\n"
			+ "<f> <!f>|<@f> <@nope>|<nope|x> (<!nope|y>)|<f=true> <f=t>|<c.name=~Cus@*> <c.name=~Ord%>|<c.name> <c.qname>"
			+ "|<m{k}> <m{z}>|<s[a]> <@s[x]>\n<List<String>> <!a=c>\n<4>|<8>x\n"
			+ ".foreach i in 1 to 2\n<<p<i>>>\n.end\n<<v>.name>\n.end\n"));
	}

	@Test
	public void directives() throws Exception {
		Files.write(tmp.newFile("in.txt").toPath(), "kept\n".getBytes());
		// Within a module $$SetVar stays local while $$SetGVar is seen outside, so the caller
		// keeps LOC but reads G; the EditVar forms yield HELLO, ell, g and abc.
		assertEquals("HELLO ell g|LOC|G true|V2 true|abc|\n  hey\nout\n(a,b) (e,f) Customer ok\nClient:id email\nx\nkept\n", run(
			".module Pair(p, q)\n$$SetVar loc L\n$$SetGVar glob G\n$$Set_Return_Value (<p>,<q>)\n.end\n"
			+ ".module Check(o)\n$$Set_Return_Value <o.name>\n.end\n"
			+ "$$setvar w hello\n$$EDITVAR w uppercase\n$$SetVar u hello\n$$EditVar u substr 1 3\n"
			+ "$$SetVar r a.b.c\n$$EditVar r replace \".\" \"\"\n$$SetVar r2 bag\n$$EditVar r2 right 1\n"
			+ "$$SetVar m{k} v2\n$$EditVar m{k} uppercase\n$$SetVar s[] = a, b\n$$EditVar s[b] uppercase\n"
			+ "$$SetVar loc LOC\n$$Pair \"1\" \"2\"\n"
			+ "<w> <u> <r2>|<loc>|<glob> <@loc>|<m{k}> <s[B]>|<r>|\n"
			+ "$$SetVar list[] = a, b\n$$ClearVar list[]\n.eachvar list\nno\n.end\n"
			+ "$$SearchVar w \"LL\"\n$$Indent 2\n.if <search.found>\nhey\n.end\n$$Undent\n"
			+ "$$Unknown x\n$$Pair \"a\"\nout\n"
			+ "<$$Pair(\"a\",\"b\")> <$$ExecModule Pair \"e\" \"f\"> \\\n.getobj c = shop.Customer\n"
			+ "$$SetVar nm c\n<$$Check c> \\\n$$Set c.name Client\n$$SetCtic c note ok\n<c.note>\n"
			+ ".getattr a = shop.Customer.name\n$$RemoveFromCollection c.attributes a\n.end\n.getattr a = shop.Customer.id\n"
			+ "$$AddToCollection c.keys a\n.end\n<c.name>:\\\n.foreach k in c.keys\n<k.name> \\\n.end\n"
			+ "$$ClearCollection c.keys\n.foreach k in c.keys\nno\n.end\n.getattr a = shop.Customer.id\n$$Delete a\n.end\n"
			+ ".foreach k in c.attributes\n<k.name>\n.end\n.end\n"
			+ "$$SaveModel <out.path>/m.dsm\n$$FileExists m.dsm\n.if <file.exists>\n$$ReadFile txt \"m.dsm\"\n.end\n"
			+ "$$SearchVar txt \"Client\"\n.if <search.found>\nx\n.end\n$$InsertFile none.txt\n$$InsertFile in.txt\n"));
		// An unknown directive and a wrong argument count only print warnings, and output
		// continues with "out".
		assertTrue(console, console.contains("*** ignoring call to missing module or directive - Unknown"));
		assertTrue(console.contains("Call to module Pair - number of parameters do not match"));
	}

	@Test
	public void selectorVariablesFunctionsNewPragmaAndKinds() throws Exception {
		// Adds an attribute typed by the Customer class and a function to Order, plus a
		// model-level function ping.
		model = MODEL.replace(" end ;\nend ;\n", "  \"buyer\" : \"shop.Customer\" ;\n  \"send\" ( ) : \"int\" ;\n end ;\nend ;\n"
			+ "\"ping\" ( ) : \"void\" ;\n");
		assertEquals("name\nemail\norderNo total\nping\nkeep held\nlong\ndouble\n", run(
			"$$SetVar n 2\n.getobj c = shop.Customer\n.foreach a in c.attributes last(<n>)\n<a.name>\n.end\n.end\n"
			+ "$$SetVar n 1\n.getobj c = shop.Order\n.foreach a in c.attributes first(<n>)\n<a.name> \\\n.end\n"
			+ "$$SetVar n 2\n.foreach a in c.attributes first(<n>) where <a.kind=double>\n<a.name>\n.end\n"
			+ ".foreach f in model.functions\n<f.name>\n.end\n"
			+ ".for p in model.new_pragma\n$$Set p.name keep\n.end\n.for p in c.new_pragma\n$$Set p.name held\n.end\n"
			+ ".foreach p in model.pragmas\n<p.name> \\\n.end\n.foreach p in c.pragmas\n<p.name>\n.end\n"
			+ ".foreach f in c.functions\n.for r in f.rtype\n$$Set r.kind long\n<r.kind>\n.end\n.end\n"
			+ ".getattr a = shop.Order.buyer\n$$Set a.kind double\n<a.kind>\n.end\n.end\n"));
		// No line of console output may carry the *** error marker.
		assertFalse(console, console.contains("***"));
	}

	@Test
	public void setOperatorsMissingObjectIndentedInsertAndFallbackFile() throws Exception {
		Files.write(tmp.newFile("two.txt").toPath(), "a\nb".getBytes());
		// The list a, b becomes b, c after +=c and -=a; $$Set on an unknown object writes nothing;
		// two.txt lacks a final newline, so the following "c" joins "b", both indented, giving "
		// bc".
		assertEquals("b c\n  a\n  bc\n", run("$$SetVar list[] = a, b\n$$SetVar list[] +=c\n$$SetVar list[] -=a\n"
			+ ".eachvar list\n<list>\\\n.separator\n \\\n.end\n\n$$Set nothing.name x\n$$SetCtic nothing note x\n"
			+ "$$Indent 2\n$$InsertFile two.txt\nc\n$$Undent 2\n"));
		// A file that can not be opened falls back to /tmp/noname.xxx, whose regions are kept.
		File noname = new File("/tmp/noname.xxx");
		Files.write(noname.toPath(), "old\n// BEGIN-UID.r\nmine\n// END-UID.r\n".getBytes());
		try {
			// The folder sub does not exist, so x.txt can not be opened; the region text "mine"
			// already in the fallback file replaces the default "none".
			run("$$NewFile sub/x.txt\nnew\n// BEGIN-UID.r\n<literal.r|none>\n// END-UID.r\n");
			assertEquals("new\n// BEGIN-UID.r\nmine\n// END-UID.r\n", new String(Files.readAllBytes(noname.toPath())).replace("\r\n", "\n"));
		} finally {
			// The file lies outside the temporary folder, so it is removed here even when the
			// assertion fails.
			noname.delete();
		}
	}

	@Test
	public void protectedRegionsAcrossRuns() throws Exception {
		// On the first run the region gets its default "none", and $$AppendFile adds "b" to the
		// same file.
		String tem = "a\n// BEGIN-UID.r\n<literal.r|none>\n// END-UID.r\n$$AppendFile out.txt\nb\n";
		assertEquals("a\n// BEGIN-UID.r\nnone\n// END-UID.r\nb\n", run(tem));
		File out = new File(tmp.getRoot(), "out.txt");
		Files.write(out.toPath(), "a\n// BEGIN-UID.r\nmine 1\nmine 2\n// END-UID.r\n".getBytes());
		// Lines a user puts between the BEGIN and END markers survive regeneration, and again on a
		// further run.
		assertEquals("a\n// BEGIN-UID.r\nmine 1\nmine 2\n// END-UID.r\nb\n", run(tem));
		assertEquals("a\n// BEGIN-UID.r\nmine 1\nmine 2\n// END-UID.r\nb\n", run(tem));
	}
}
