package com.jalnerex.snip;

import static org.junit.Assert.*;

import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipLiteral;
import com.jalnerex.tem.OutputManager;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemExecContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Enumeration;

import junitx.framework.FileAssert;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnipTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Snip with executeTemplate as Snip's own, minus the licence check. */
	static class Unchecked extends Snip {
		public void executeTemplate(SnipDsm dsm, SnipTem template, String baseDir) {
			OutputManager.files = 0;
			OutputManager.lines = 0;
			File base = new File(baseDir);
			OutputManager.newDir(base.getAbsolutePath());
			SnipTemExecContext context = new SnipTemExecContext(dsm);
			context.globalSymbols.put("out.path", base.getAbsolutePath());
			context.globalSymbols.put("template.path", template.getFile());
			context.globalSymbols.put("dsm.name", dsm.getName());
			for (Enumeration e = dsm.getLiterals(); e.hasMoreElements(); ) {
				SnipLiteral lit = (SnipLiteral) e.nextElement();
				context.globalSymbols.put("literal." + lit.getName(), lit.getBody());
			}
			template.execute(context);
		}
	}

	String resource(String name) throws Exception {
		File f = new File(tmp.getRoot(), name.substring(name.lastIndexOf('/') + 1));
		try (InputStream in = getClass().getResourceAsStream(name)) {
			Files.copy(in, f.toPath());
		}
		return f.getPath();
	}

	static String console(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			r.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	static Unchecked snip(String... files) {
		Unchecked s = new Unchecked();
		s.setNoBanner("true");
		s.setShowSummary("no");
		if (files.length == 1) s.setProjFile(files[0]);
		else {
			s.setDsmFile(files[0]);
			s.setTemFile(files[1]);
			s.setOutDir(files[2]);
		}
		return s;
	}

	@Test
	public void commandLine() throws Exception {
		String dsm = resource("/test.dsm"), tem = resource("/test.tem"), out = tmp.getRoot() + "/out";
		String help = "model_file  tem_file  out_dir";
		assertTrue(console(() -> Snip.main(new String[] { "-help" })).contains(help));
		assertTrue(console(() -> Snip.main(new String[] { dsm, tem })).contains(help));
		assertTrue(console(() -> Snip.main(new String[] { dsm + ".txt", tem, out })).contains(help));
		assertTrue(console(() -> Snip.main(new String[] { dsm, dsm, out })).contains(help));
		String s = console(() -> Snip.main(new String[] { "nope.dsm", tem, out }));
		assertTrue(s, s.contains("*** The file nope.dsm can not be read") && s.contains(help));
		for (int i = 0; i < 2; i++) {
			s = console(() -> Snip.main(new String[] { dsm, tem, out }));
			assertTrue(s, s.contains("licensed to") && s.endsWith("LicenseValidationError: *** Licence information invalid or not available\n"));
		}
		s = console(() -> Snip.main(new String[] { "-nb", dsm, tem, out, "-showsummary", "no" }));
		assertEquals("com.jalnerex.snip.LicenseValidationError: *** Licence information invalid or not available\n", s);
		assertFalse(new File(out, "test.xxx").exists());
		File bad = tmp.newFile("bad.tem");
		Files.write(bad.toPath(), "x\n.foreach a in b\n".getBytes());
		s = console(() -> Snip.main(new String[] { dsm, bad.getPath(), out, "-nb" }));
		assertEquals("java.lang.Exception: *** " + bad.getPath() + "(2): expected object.collection in .foreach\n", s);
	}

	@Test
	public void twoFileRunMatchesIdealFiles() throws Exception {
		String dsm = resource("/test.dsm"), tem = resource("/test.tem"), out = tmp.getRoot() + "/out";
		for (int run = 0; run < 2; run++) {
			console(() -> snip(dsm, tem, out).execute());
			FileAssert.assertEquals(new File(resource("/com/jalnerex/snip/tests/test.ideal.xxx")), new File(out, "test.xxx"));
			FileAssert.assertEquals(new File(resource("/com/jalnerex/snip/tests/append.ideal.xxx")), new File(out, "append.xxx"));
			new File(tmp.getRoot(), "test.ideal.xxx").delete();
			new File(tmp.getRoot(), "append.ideal.xxx").delete();
		}
	}

	@Test
	public void projectRun() throws Exception {
		File dir = tmp.newFolder("p");
		Files.write(new File(dir, "m.dsm").toPath(), Files.readAllBytes(new File(resource("/test.dsm")).toPath()));
		Files.write(new File(dir, "g.tem").toPath(), "$$NewFile <dsm.name>.txt\n<dsm.name> in <out.path>\n".getBytes());
		String common = "K=0\nK=\nK=0\nK=\nK=0\nK=1\nK=1\nK=0\nK=0\n";
		String spj = "version=1\nK=4\nK=Demo\nK=0\nK=\nK=3\nK=out\nK=0\nK=1\nK=1\nK=0\nK=0\nK=0\nnChildren=2\n"
			+ "typeID=1\nK=3\nK=Sub\nK=0\nK=\nK=4\nK=out2\nK=0\nK=1\nK=1\nK=0\nK=0\nK=0\nK=1\n"
			+ "typeID=2\nK=2\nK=R2\n" + common + "K=1\nnChildren=0\nK=5\nK=m.dsm\nK=5\nK=g.tem\n"
			+ "typeID=2\nK=2\nK=R1\n" + common + "K=1\nnChildren=0\nK=5\nK=" + dir + "/m.dsm\nK=5\nK=g.tem\n";
		Files.write(new File(dir, "a.spj").toPath(), spj.getBytes());
		console(() -> snip(new File(dir, "a.spj").getPath()).execute());
		assertEquals("m in " + new File(dir, "out").getPath() + "\r\n", new String(Files.readAllBytes(new File(dir, "out/m.txt").toPath())));
		assertTrue(new File(dir, "out2/m.txt").exists());
	}

	@Test
	public void beanShellScriptAsTemplate() throws Exception {
		String out = tmp.getRoot() + "/out", dsm = resource("/test.dsm"), bsh = resource("/tem/classes.bsh");
		console(() -> snip(dsm, bsh, out).execute());
		assertEquals("Customer;Order;", new String(Files.readAllBytes(new File(out, "classes.txt").toPath())));
	}
}
