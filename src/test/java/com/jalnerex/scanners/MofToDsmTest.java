package com.jalnerex.scanners;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;
import com.jalnerex.tem.OutputManager;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemExecContext;
import com.jalnerex.tem.SnipTemScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MofToDsmTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String EXAMPLE =
		"#pragma namespace (\"root/test\")\n"
		+ "qualifier Key : boolean = false, scope(property, reference), flavor(disableoverride);\n"
		+ "[Abstract, Description (\"A managed thing\")]\n"
		+ "class Test_Thing { [Key] string Name; uint32 Size = 10; string Tags[];\n"
		+ "                   uint32 Start([IN] boolean Force, [IN, OUT] string Log); };\n"
		+ "[Association] class Test_Link { [Key] Test_Thing REF Left; [Key] Test_Thing REF Right; };\n"
		+ "class Test_Disk : Test_Thing { real64 Capacity = 1.5e3; };\n"
		+ "instance of Test_Disk as $D1 { Name = \"disk\" \"1\"; Size = 0x20; };\n";

	/**
	 * Error text captured by the most recent load; each call overwrites it.
	 */
	String err;

	/** Loads the text as test.mof through the factory; what the converter prints goes to err. */
	SnipDsm load(String text) throws Exception
	{
		File f = new File(tmp.getRoot(), "test.mof");
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		SnipDsm model = new SnipDsm();
		// System.err is swapped for a buffer and restored in finally, so a converter exception
		// cannot leave later cases printing into the buffer.
		PrintStream old = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf, true));
		try {
			DsmConverterFactory.getFileConverter(f.getPath()).convertToDsm(f.getPath(), model);
		} finally {
			System.setErr(old);
		}
		err = buf.toString();
		return model;
	}

	@Test
	public void exampleLoadsClassesAttributesMethodsInstancesAndPragmas() throws Exception
	{
		SnipDsm m = load(EXAMPLE);
		assertEquals("", err);
		assertEquals("test", m.getName());
		// Three classes; instances are held in the separate instances vector and are not counted
		// as objects.
		assertEquals(3, m.getObjectsVector().size());
		SnipClass thing = m.getObjectByQName("Test_Thing");
		// Qualifiers become lower-case ctics, and a bare boolean qualifier stores "true".
		assertEquals("true", thing.getCtic("abstract"));
		assertEquals("A managed thing", thing.getCtic("description"));
		assertEquals("true", thing.getAttrByName("Name").getCtic("key"));
		assertEquals("string", thing.getAttrByName("Name").getKind());
		assertEquals("10", thing.getAttrByName("Size").getDefaultValue());
		// A property declared with [] has type list.
		assertEquals("list", thing.getAttrByName("Tags").getType());

		SnipMethod start = (SnipMethod)thing.getMethodsVector().elementAt(0);
		assertEquals("uint32", start.getReturnType().getKind());
		SnipParam log = (SnipParam)start.getParamsVector().elementAt(1);
		// The IN and OUT qualifiers on a parameter become in and out ctics.
		assertEquals("Log string true true", log.getName() + " " + log.getKind() + " " + log.getCtic("in") + " " + log.getCtic("out"));

		SnipClass disk = m.getObjectByQName("Test_Disk");
		assertSame(thing, ((SnipParent)disk.getParentsVector().elementAt(0)).getRefObj());
		assertTrue(thing.getChildrenVector().contains(disk));
		// Numeric defaults keep their source text, exponent form included.
		assertEquals("1.5e3", disk.getAttrByName("Capacity").getDefaultValue());

		SnipClass link = m.getObjectByQName("Test_Link");
		assertEquals("true", link.getCtic("association"));
		SnipAttr left = link.getAttrByName("Left");
		assertSame(thing, left.getRefObj());
		// A REF property has type ref, and its ref object is the referenced class.
		assertEquals("ref true", left.getType() + " " + left.getCtic("key"));

		SnipObjInstance d1 = (SnipObjInstance)m.getInstancesVector().elementAt(0);
		assertEquals("D1", d1.getName());
		assertSame(disk, d1.getRefObj());
		SnipPropValue name = (SnipPropValue)d1.getPropValuesVector().elementAt(0);
		SnipPropValue size = (SnipPropValue)d1.getPropValuesVector().elementAt(1);
		// Adjacent string literals are joined ("disk" "1" gives disk1), and the hex value stays as
		// written.
		assertEquals("Name=disk1 Size=0x20", name.getName() + "=" + name.getValue() + " " + size.getName() + "=" + size.getValue());

		SnipPragma p = (SnipPragma)m.getPragmasVector().elementAt(0);
		assertEquals("namespace [root/test]", p.getName() + " " + p.getValuesVector());
	}

	@Test
	public void syntaxErrorIsPrintedWithItsLineAndKeepsWhatWasRead() throws Exception
	{
		SnipDsm m = load("class A : B { uint32 x; };\nclass B {\n  string y\n};\n");
		assertTrue(err, err.contains("line 4: expected ';' but found '}'"));
		assertSame(m.getObjectByQName("B"), ((SnipParent)m.getObjectByQName("A").getParentsVector().elementAt(0)).getRefObj());

		// Each of the following loads reads err fresh, so each check applies only to the message
		// from the load just before it.
		load("class A { Foo x; };");
		assertTrue(err, err.contains("line 1: unknown data type 'Foo'"));
		load("class A { string x = \"abc\n; };");
		assertTrue(err, err.contains("line 1: unterminated string"));
		load("/* open\n\n");
		assertTrue(err, err.contains("line 1: unterminated comment"));
		load("class A { string x = \"\\q\"; };");
		assertTrue(err, err.contains("bad escape \\q"));
		load("class A { uint8 x = 1; };\n@");
		assertTrue(err, err.contains("line 2: unexpected character '@'"));
	}

	@Test
	public void lexerSkipsCommentsUnescapesStringsKeepsNumbersAndIgnoresKeywordCase() throws Exception
	{
		// Keywords match regardless of case: CLASS, INSTANCE Of, REAL64 and TRUE are all accepted.
		SnipDsm m = load("// line comment\n/* block\n comment */ CLASS Lx {\n"
			+ " string S = \"a\\tb\\\"c\\x41\\\\\"; char16 C = '\\n'; sint32 N = -5; uint32 H = 0XfF;\n"
			+ " real32 R = .5; REAL64 E = -2.5E-3; Boolean B = TRUE; uint8 Z = NULL; };\n"
			+ "INSTANCE Of Lx { N = +7; };");
		assertEquals("", err);
		SnipClass c = m.getObjectByQName("Lx");
		// Escapes are decoded: \t, \", the hex escape \x41 and \\ each become the single character
		// they stand for.
		assertEquals("a\tb\"cA\\", c.getAttrByName("S").getDefaultValue());
		assertEquals("\n", c.getAttrByName("C").getDefaultValue());
		// Numbers keep their source text, TRUE is stored as lower-case true, and NULL leaves an
		// empty default, which gives the trailing space.
		assertEquals("-5 0XfF .5 -2.5E-3 true ", c.getAttrByName("N").getDefaultValue() + " " + c.getAttrByName("H").getDefaultValue()
			+ " " + c.getAttrByName("R").getDefaultValue() + " " + c.getAttrByName("E").getDefaultValue()
			+ " " + c.getAttrByName("B").getDefaultValue() + " " + c.getAttrByName("Z").getDefaultValue());
		assertEquals("real64 boolean", c.getAttrByName("E").getKind() + " " + c.getAttrByName("B").getKind());
		SnipObjInstance i = (SnipObjInstance)m.getInstancesVector().elementAt(0);
		// An instance without an alias is named after its class plus its position among instances:
		// Lx_1 here, and Test_Thing_2 in the template case, where it follows the aliased D1.
		assertEquals("Lx_1 +7", i.getName() + " " + ((SnipPropValue)i.getPropValuesVector().elementAt(0)).getValue());
	}

	@Test
	public void parserReadsQualifierValuesFlavorsArraysReferencesAndAliases() throws Exception
	{
		SnipDsm m = load("[Version(\"1.0\") : ToSubclass Translatable, ValueMap{\"1\", \"2\"}, Override(null)]\n"
			+ "indication Ev { uint8 Codes[4] = {1, 2}; string Empty[] = {};\n"
			+ "  [Static] uint8 Fire([In(false)] Ev REF Src, string Args[]); Ev REF Self = $e1; };\n"
			+ "instance of Ev as $e1 { Self = $e1; Codes = {3}; };");
		assertEquals("", err);
		SnipClass ev = m.getObjectByQName("Ev");
		// An indication sets is_indication; the ValueMap array is joined with commas, and
		// Override(null) gives an empty ctic.
		assertEquals("true 1.0 1,2 ", ev.getCtic("is_indication") + " " + ev.getCtic("version") + " " + ev.getCtic("valuemap") + " " + ev.getCtic("override"));
		SnipAttr codes = ev.getAttrByName("Codes");
		// Codes[4] records arraysize 4 and its default {1, 2} as 1,2; the unsized empty array
		// gives an empty arraysize and an empty default.
		assertEquals("list 4 1,2", codes.getType() + " " + codes.getCtic("arraysize") + " " + codes.getDefaultValue());
		assertEquals("list  ", ev.getAttrByName("Empty").getType() + " " + ev.getAttrByName("Empty").getCtic("arraysize") + " " + ev.getAttrByName("Empty").getDefaultValue());
		// A default that names an alias is kept with its $ sign.
		assertEquals("ref $e1", ev.getAttrByName("Self").getType() + " " + ev.getAttrByName("Self").getDefaultValue());
		SnipMethod fire = (SnipMethod)ev.getMethodsVector().elementAt(0);
		SnipParam src = (SnipParam)fire.getParamsVector().elementAt(0);
		// [Static] sets static to true on the method, and In(false) stores false under in.
		assertEquals("true ref false", fire.getCtic("static") + " " + src.getType() + " " + src.getCtic("in"));
		assertSame(ev, src.getRefObj());
		assertEquals("list", ((SnipParam)fire.getParamsVector().elementAt(1)).getType());
		SnipObjInstance i = (SnipObjInstance)m.getInstancesVector().elementAt(0);
		// The alias is stored as the instance name without the $, while a property value that
		// names an alias keeps it; the one-element array {3} is stored as 3.
		assertEquals("e1 $e1 3", i.getName() + " " + ((SnipPropValue)i.getPropValuesVector().elementAt(0)).getValue()
			+ " " + ((SnipPropValue)i.getPropValuesVector().elementAt(1)).getValue());

		load("[Key : Restricted Override] class A { };");
		// ToSubclass Translatable parsed above as two flavors, but Override is not accepted as a
		// flavor, so the parser expects ] instead.
		assertTrue(err, err.contains("line 1: expected ']' but found 'Override'"));
		load("instance of A as B { };");
		// An alias after "as" must start with $.
		assertTrue(err, err.contains("expected $alias but found 'B'"));
		load("qualifier Q : string, scope(widget);");
		// The scope list accepts only known scope names.
		assertTrue(err, err.contains("expected scope but found 'widget'"));
	}

	@Test
	public void templateWalkingAllObjectsAndInstancesListsThem() throws Throwable
	{
		// Adds one instance without an alias, so the output shows a generated name next to an
		// aliased one.
		SnipDsm m = load(EXAMPLE + "instance of Test_Thing { Size = 1; };\n");
		File tem = tmp.newFile("list.tem");
		FileWriter w = new FileWriter(tem);
		w.write("$$NewFile list.txt\n.foreach c in all.objects\nclass <c.name>\n.end\n"
			+ ".foreach i in all.instances\ninstance <i.name> of <i.kind>\n.foreach v in i.assignments\n  <v.name>=<v.value>\n.end\n.end\n"
			+ ".foreach p in all.pragmas\npragma <p.name>\n.end\n");
		w.close();
		SnipTem template = new SnipTem();
		template.setFile(tem.getPath());
		SnipTemScanner.parse(tem.getPath(), template);
		// Sets the directory where the $$NewFile output is written, so list.txt lands in the
		// temporary folder read below.
		OutputManager.newDir(tmp.getRoot().getAbsolutePath());
		template.execute(new SnipTemExecContext(m));
		String out = new String(java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "list.txt").toPath()));
		assertEquals("class Test_Thing\r\nclass Test_Link\r\nclass Test_Disk\r\ninstance D1 of Test_Disk\r\n  Name=disk1\r\n  Size=0x20\r\n"
			+ "instance Test_Thing_2 of Test_Thing\r\n  Size=1\r\npragma namespace\r\n", out);
	}
}
