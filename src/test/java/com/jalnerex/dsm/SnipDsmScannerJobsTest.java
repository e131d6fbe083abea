/*
 * Drives the DSM command-line tools (loader, writer in its own JVM, characteristic batch loader)
 * and the converter factory feeding a template. Output is captured from System.out or from files
 * in a temporary folder. The helpers shopModel, write and out are also used by
 * SnipDsmScannerRulesTest.
 */
package com.jalnerex.dsm;

import static org.junit.Assert.*;

import com.jalnerex.scanners.DsmConverterFactory;
import com.jalnerex.scanners.DsmToDsm;
import com.jalnerex.scanners.IDsmConverter;
import com.jalnerex.tem.OutputManager;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemExecContext;
import com.jalnerex.tem.SnipTemScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnipDsmScannerJobsTest
{
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Turns the classpath resource /dsm/shop.dsm into a file path, so imports can be resolved
	 * relative to it.
	 */
	static String shopModel() throws Exception
	{
		return new File(SnipDsmScannerJobsTest.class.getResource("/dsm/shop.dsm").toURI()).getPath();
	}

	/**
	 * Creates any missing parent folders, writes the text as UTF-8 and returns the path.
	 */
	static String write(File f, String text) throws Exception
	{
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f.getPath();
	}

	/**
	 * Captures everything the runnable prints to System.out; finally restores the old stream even
	 * if it throws.
	 */
	static String out(Runnable r)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try { r.run(); } finally { System.setOut(old); }
		return b.toString();
	}

	@Test
	public void loaderMainPrintsModelAndErrors() throws Exception
	{
		final String shop = shopModel();
		String s = out(() -> SnipDsmLoader.main(new String[] { shop }));
		assertTrue(s, s.contains("Object: shop.Lamp"));
		assertTrue(s, s.contains("Parent: parts.Device (resolves to com.jalnerex.dsm.SnipClass)"));
		assertTrue(s, s.contains("Param: tags list String"));
		// A clean load ends with "No Errors." and the platform's line separator.
		assertTrue(s, s.endsWith("No Errors." + System.lineSeparator()));

		// Defining object A twice must be reported under "Errors...".
		final String dup = write(tmp.newFile("dup.dsm"), "object A\nend ;\nobject A\nend ;\n");
		s = out(() -> SnipDsmLoader.main(new String[] { dup }));
		assertTrue(s, s.contains("Errors..." + System.lineSeparator() + "Object 'A' multiply defined"));

		// The upper-case ".DSM" extension still loads. The model takes its name "Odd" from the
		// file name, and the parent "Ext" resolves to the foreign definition.
		final String odd = write(tmp.newFile("Odd.DSM"), "foreign Ext ;\nobject Odd parent Ext\nend ;\n");
		s = out(() -> SnipDsmLoader.main(new String[] { odd }));
		assertTrue(s, s.contains("Parent: Ext (resolves to com.jalnerex.dsm.SnipForeignDef)"));
		assertTrue(s, s.endsWith("No Errors." + System.lineSeparator()));
		SnipDsm m = new SnipDsm();
		SnipDsmLoader.loadDsmFromFile(odd, m);
		assertEquals("Odd", m.getName());
		assertEquals("Ext", ((SnipForeignDef)m.getObjectByQName("Odd").getAncestors().get(0)).getName());
	}

	@Test
	public void writerMainRoundTripsItsModel() throws Exception
	{
		File dir = tmp.newFolder();
		// The writer's main writes under "c:/temp". It runs in a separate JVM whose working folder
		// is the temporary folder, and that folder is created beneath it first.
		new File(dir, "c:/temp").mkdirs();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "com.jalnerex.dsm.SnipDsmWriter").directory(dir).inheritIO().start();
		assertEquals(0, p.waitFor());
		String first = new String(Files.readAllBytes(new File(dir, "c:/temp/test_writer.dsm").toPath()));
		String second = new String(Files.readAllBytes(new File(dir, "c:/temp/test_writer2.dsm").toPath()));
		// The default value holds escaped quotes and backslashes, and the writer must write them
		// back escaped.
		assertTrue(first, first.contains("\"Attr1\"  :  \"String\" = \"\\\"abc\\\\n\\\\n\\\"+\\\"123\\\"\"  ;"));
		// The second file equals the first once every ` [uid="…"]` and ` [attr_uid="…"]` block is
		// removed by the regex.
		assertEquals(first, second.replaceAll(" \\[(attr_)?uid=\"[^\"]*\"\\]", ""));
	}

	@Test
	public void batchLoaderExportsAndImportsCtics() throws Exception
	{
		// Namespace "lis" holds object "file" with attribute "open" and characteristic
		// Color="red", plus a nested namespace "io" with object "Open".
		String model = write(tmp.newFile("m.dsm"), "namespace \"lis\"\n object file\n  \"open\" : \"boolean\" ;\n end [Color=\"red\"] ;\n"
			+ " namespace \"io\"\n  object Open\n  end ;\n end ;\nend ;\n");
		String batch = new File(tmp.getRoot(), "b.txt").getPath();
		out(() -> CharacteristicBatchLoader.main(new String[] { model, batch, "export", "Color" }));
		// Export writes one line per object and attribute: kind, qualified name, characteristic,
		// value. '*' marks items that have no value for it.
		assertEquals("object,lis.file,Color,red\nattr,lis.file.open,Color,*\nobject,lis.io.Open,Color,*\n", new String(Files.readAllBytes(new File(batch).toPath())).replace("\r", ""));

		// Import writes back into the model file. The value "null" leaves Color as "", and
		// Obsolete=true is set on the attribute.
		write(new File(batch), "object,lis.file,Color,null\nattr,lis.file.open,Obsolete,true\n");
		out(() -> CharacteristicBatchLoader.main(new String[] { model, batch, "import" }));
		SnipDsm m = new SnipDsm();
		SnipDsmLoader.loadDsmFromFile(model, m);
		SnipClass file = m.getObjectByQName("lis.file");
		assertEquals("", file.getCtic("Color"));
		assertEquals("true", file.getAttrByName("open").getCtic("Obsolete"));
		assertNotNull(m.getObjectByQName("lis.io.Open"));
	}

	@Test
	public void factoryLoadsDsmForTemplates() throws Exception
	{
		String shop = shopModel();
		SnipDsm dsm = new SnipDsm();
		// The model is given an empty name and its source file before conversion, as the factory
		// path expects.
		dsm.setName("");
		dsm.setFile(shop);
		IDsmConverter c = DsmConverterFactory.getFileConverter(shop);
		assertTrue(c instanceof DsmToDsm);
		c.convertToDsm(shop, dsm);

		String tem = write(tmp.newFile("t.tem"), "$$NewFile out.txt\n.foreach o in all.objects\n<o.qname>\n.end\n"
			+ ".foreach s in all.states\nstate <s.name>\n.end\n.foreach t in all.transitions\n<t.from_state> -<t.event>-> <t.to_state>\n.end\n"
			+ ".foreach f in all.flows\nflow <f.name> <f.is_inflow> <f.is_outflow>\n.end\n");
		SnipTem template = new SnipTem();
		template.setFile(tem);
		SnipTemScanner.parse(tem, template);
		OutputManager.newDir(tmp.getRoot().getPath());
		out(() -> template.execute(new SnipTemExecContext(dsm)));
		// Objects print by qualified name, followed by the states, transitions (from, event, to)
		// and flows (in and out flags) from shop.dsm.
		assertEquals("CUSTOMER\nparts.Socket\nparts.Device\nshop.Lamp\nshop.inner.Bulb\nstate Off\nstate On\n"
			+ "Off -switchOn-> On\nOn -switchOff-> Off\nflow cmds true false\nflow status false true\n",
			new String(Files.readAllBytes(new File(tmp.getRoot(), "out.txt").toPath())).replace("\r", ""));
	}
}
