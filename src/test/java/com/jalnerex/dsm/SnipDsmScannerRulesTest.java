/*
 * Checks DSM grammar rules: a model written in four layouts must read back to the same canonical
 * text. It also covers value escaping, method bodies, characteristic lists, return kinds, imports
 * resolved relative to the importing file, and syntax errors reported with file and line.
 */
package com.jalnerex.dsm;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnipDsmScannerRulesTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static SnipDsm load(String file) throws Exception
	{
		SnipDsm m = new SnipDsm();
		SnipDsmLoader.loadDsmFromFile(file, m);
		return m;
	}

	/**
	 * Writes the model in the single-file form to a string; each round trip is compared against
	 * this text.
	 */
	static String nested(SnipDsm m) throws Exception
	{
		StringWriter s = new StringWriter();
		SnipDsmWriter.saveModelToSingleFile(m, new PrintWriter(s), true);
		return s.toString();
	}

	@Test
	public void everyWriterFormReadsBack() throws Exception
	{
		// The source covers a multi-line {{…}} characteristic, flag characteristics, a parent
		// reference, escaped defaults, list attributes, a method with parameters and a body, and
		// methods with no return and with a bare list return.
		String text = "object RootObj\nend ;\nnamespace \"top\"\n object Base\n end [descr={{a\nb}}, is_entity] ;\n"
			+ " object Zot parent top.Base [virtual]\n  \"Attr1\" : \"String\" = \"\\\"x\\\\n\\\"\" [maxlen=\"10\"] ;\n"
			+ "  \"items\" : list \"other.Item\" ;\n  \"doIt\"(\"n\" : \"int\" = \"0\", \"xs\" : list\"String\") : \"boolean\" [is_static] {{\n return n;\n}} ;\n"
			+ "  \"noRet\"() ;\n  \"listRet\"() : list ;\n end ;\nend ;\nnamespace \"other\"\n object Item\n end ;\nend ;\n";
		File src = tmp.newFile("src.dsm");
		SnipDsmScannerJobsTest.write(src, text);
		SnipDsm m = load(src.getPath());
		String expected = nested(m);

		File dir = tmp.newFolder("nested");
		SnipDsmWriter.saveModelToSingleFile(m, dir + "/m.dsm");
		assertEquals(expected, nested(load(dir + "/m.dsm")));
		dir = tmp.newFolder("flat");
		SnipDsmWriter.saveModelToSingleFlatFile(m, dir + "/m.dsm");
		assertEquals(expected, nested(load(dir + "/m.dsm")));
		dir = tmp.newFolder("perns");
		SnipDsmWriter.saveModelToNamespaceFiles(m, dir + "/m.dsm");
		assertEquals(expected, nested(load(dir + "/m.dsm")));
		dir = tmp.newFolder("tree");
		// The directory-tree writer names its top file after the model, so the name "m" makes it
		// m.dsm.
		m.setName("m");
		SnipDsmWriter.saveModelToDirectoryTree(m, dir.getPath());
		assertEquals(expected, nested(load(dir + "/m.dsm")));
	}

	@Test
	public void valuesBodiesCticsAndReturnKinds() throws Exception
	{
		SnipDsm m = new SnipDsm();
		// "end [empty] [] ;" carries two characteristic lists, the second of them empty.
		SnipDsmLoader.loadDsmFromText(new StringReader("object A\n \"s\" : \"String\" = \"q\\\"\\\\n\" [flag, n=\"1\"] ;\n"
			+ " \"f\"() {{\n body\n}} ;\n \"g\"() : list ;\n \"h\"(\"p\" : list\"X\") : \"int\" ;\nend [empty] [] ;\n"), m);
		SnipClass a = m.getObjectByQName("A");
		SnipAttr s = a.getAttrByName("s");
		// The DSM text q\"\\n loads as q"\\n: the escaped quote loses its backslash and the
		// doubled backslash stays doubled.
		assertEquals("q\"\\\\n", s.getDefaultValue());
		// A characteristic with no value reads as "true".
		assertEquals("true 1 true", s.getCtic("flag") + " " + s.getCtic("n") + " " + a.getCtic("empty"));
		SnipMethod f = (SnipMethod)a.getMethodsVector().get(0), g = (SnipMethod)a.getMethodsVector().get(1), h = (SnipMethod)a.getMethodsVector().get(2);
		assertEquals("body", f.getBodyText());
		// With no return clause the return is simple void. ": list" with no type gives list void.
		assertEquals("simple void", f.getReturnType().getType() + " " + f.getReturnType().getKind());
		assertEquals("list void", g.getReturnType().getType() + " " + g.getReturnType().getKind());
		SnipParam p = (SnipParam)h.getParamsVector().get(0);
		// getType gives the simple/list form and getKind the element type: the parameter is list
		// of X, and h returns kind int.
		assertEquals("list X int", p.getType() + " " + p.getKind() + " " + h.getReturnType().getKind());
	}

	@Test
	public void importsResolveAgainstTheImportingFile() throws Exception
	{
		SnipDsm m = load(SnipDsmScannerJobsTest.shopModel());
		SnipClass socket = m.getObjectByQName("parts.Socket");
		assertNotNull(socket);
		assertTrue(socket.getFile(), socket.getFile().replace('\\', '/').endsWith("dsm/lib/more.dsm"));
		assertEquals(3, socket.getLine());
		assertEquals("two\nlines", socket.getCtic("descr"));
		assertNotNull(m.getObjectByQName("parts.Device"));
	}

	@Test
	public void syntaxErrorNamesFileAndLine() throws Exception
	{
		File bad = tmp.newFile("bad.dsm");
		SnipDsmScannerJobsTest.write(bad, "object A\n \"x\" : \"int\"\nend ;\n");
		File main = tmp.newFile("main.dsm");
		SnipDsmScannerJobsTest.write(main, "-- c\nimport \"bad.dsm\";\n");
		try {
			load(main.getPath());
			fail();
		} catch (Exception e) {
			assertEquals(bad.getAbsolutePath() + ":3: expected ';' but found 'end'", e.getMessage());
		}
	}
}
