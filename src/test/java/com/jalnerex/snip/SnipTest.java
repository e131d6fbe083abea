/*
 * Runs the Snip command line as far as it goes, then drives model loading, template parsing and
 * template execution directly to compare the generated files. resource copies classpath inputs
 * into the temporary folder, model and template load them, and behindCheck resets the static
 * OutputManager state and fills the global symbols before it executes, with console output
 * captured. runRules walks a loaded project tree and calls behindCheck once for each rule it
 * finds.
 */
package com.jalnerex.snip;

import static org.junit.Assert.*;

import com.jalnerex.dsm.SnipDsm;
import com.jalnerex.dsm.SnipLiteral;
import com.jalnerex.tem.OutputManager;
import com.jalnerex.tem.SnipTem;
import com.jalnerex.tem.SnipTemBlockStmt;
import com.jalnerex.tem.SnipTemExecContext;
import com.jalnerex.tem.SnipTemScanner;
import com.jalnerex.tem.SnipTemSimpleStmt;
import com.jalnerex.tem.StrPartConstant;
import com.jalnerex.tem.StringExpr;
import com.jalnerex.utils.FileUtils;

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

/**
 * Whole runs through Snip stop at the licence check (see commandLine and projectRun). The
 * generation tests start behind it: they load the model and the template themselves and do what
 * Snip.executeTemplate does after SnipRuntime.checkLicensing().
 */
public class SnipTest {

	/**
	 * JUnit gives each test its own empty folder and deletes it after the test.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	String resource(String name) throws Exception {
		// The copy is named after the last path segment only, so copying two resources with the
		// same file name collides; Files.copy throws if the target already exists.
		File f = new File(tmp.getRoot(), name.substring(name.lastIndexOf('/') + 1));
		try (InputStream in = getClass().getResourceAsStream(name)) {
			Files.copy(in, f.toPath());
		}
		return f.getPath();
	}

	/**
	 * Only System.out is captured, and the original stream is restored in finally even when r
	 * throws, so later tests still print normally.
	 */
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

	/** The model as Snip.invokeGenerator and Snip.loadDsm load it. */
	static SnipDsm model(String file) throws Exception {
		SnipDsm dsm = new SnipDsm();
		dsm.setName("");
		dsm.setFile(new File(file).getAbsolutePath());
		Snip snip = new Snip();
		snip.setDsmFile(file);
		snip.loadDsm(dsm);
		return dsm;
	}

	/** A .tem template as Snip.loadTemplate parses it. */
	static SnipTem template(String file) throws Exception {
		SnipTem template = new SnipTem();
		template.setFile(file);
		SnipTemScanner.parse(file, template);
		return template;
	}

	/** What Snip.executeTemplate does after the licence check. */
	static void behindCheck(SnipDsm dsm, SnipTem template, String outDir) {
		// These counters are static, so without the reset they would carry over from earlier runs
		// in the same JVM.
		OutputManager.files = 0;
		OutputManager.lines = 0;
		File base = new File(outDir);
		OutputManager.newDir(base.getAbsolutePath());
		SnipTemExecContext context = new SnipTemExecContext(dsm);
		// Templates read these globals: out.path, template.path, dsm.name and literal.<name> for
		// each model literal, such as <dsm.name> in projectRun's g.tem.
		context.globalSymbols.put("out.path", base.getAbsolutePath());
		context.globalSymbols.put("template.path", template.getFile());
		context.globalSymbols.put("dsm.name", dsm.getName());
		for (Enumeration e = dsm.getLiterals(); e.hasMoreElements(); ) {
			SnipLiteral lit = (SnipLiteral) e.nextElement();
			context.globalSymbols.put("literal." + lit.getName(), lit.getBody());
		}
		// Console output from the template is discarded here; callers check only the files it
		// writes.
		console(() -> template.execute(context));
	}

	/** The rules below obj, in the order ProjObj.GenerateCode walks them, run as ProjObjGenRule.GenerateCode resolves them. */
	static int runRules(ProjObj obj) throws Exception {
		int n = 0;
		// Subsystems are searched recursively and other child types are skipped; the return value
		// counts every rule run at any depth.
		for (Object child : obj.GetChildren()) {
			if (child instanceof ProjObjSubsystem) n += runRules((ProjObj) child);
			else if (child instanceof ProjObjGenRule) {
				ProjObjGenRule rule = (ProjObjGenRule) child;
				String out = resolve(rule, rule.GetOutdir());
				// mkdirs also creates missing parent folders, and it does nothing if the folder
				// already exists.
				new File(out).mkdirs();
				behindCheck(model(resolve(rule, rule.GetDsmPath())), template(resolve(rule, rule.GetTemPath())), out);
				n++;
			}
		}
		return n;
	}

	/** As ProjObjGenRule.resolvePath: a relative path is taken from the .spj folder. */
	static String resolve(ProjObj obj, String path) {
		// For example, with the project at /t/p/a.spj, "m.dsm" becomes /t/p/m.dsm, while an
		// absolute path is returned unchanged.
		return FileUtils.isRelativePath(path) ? new File(obj.GetProjFilePath()).getParent() + "/" + path : path;
	}

	@Test
	public void commandLine() throws Exception {
		String dsm = resource("/test.dsm"), tem = resource("/test.tem"), out = tmp.getRoot() + "/out";
		String help = "model_file  tem_file  out_dir";
		// Each malformed argument list here (-help alone, two arguments, a model with an extra
		// .txt suffix, a model given as the template) prints the usage text.
		assertTrue(console(() -> Snip.main(new String[] { "-help" })).contains(help));
		assertTrue(console(() -> Snip.main(new String[] { dsm, tem })).contains(help));
		assertTrue(console(() -> Snip.main(new String[] { dsm + ".txt", tem, out })).contains(help));
		assertTrue(console(() -> Snip.main(new String[] { dsm, dsm, out })).contains(help));
		String s = console(() -> Snip.main(new String[] { "nope.dsm", tem, out }));
		assertTrue(s, s.contains("*** The file nope.dsm can not be read") && s.contains(help));
		// The same outcome on a second run shows the halt leaves nothing that changes the next
		// invocation.
		for (int i = 0; i < 2; i++) {
			s = console(() -> Snip.main(new String[] { dsm, tem, out }));
			assertTrue(s, s.contains("licensed to") && s.endsWith("LicenseValidationError: *** Licence information invalid or not available\n"));
		}
		// With -nb and -showsummary no, the "licensed to" banner is gone and the error line is the
		// only output.
		s = console(() -> Snip.main(new String[] { "-nb", dsm, tem, out, "-showsummary", "no" }));
		assertEquals("com.jalnerex.snip.LicenseValidationError: *** Licence information invalid or not available\n", s);
		assertFalse(new File(out, "test.xxx").exists());
		File bad = tmp.newFile("bad.tem");
		Files.write(bad.toPath(), "x\n.foreach a in b\n".getBytes());
		// A template with a bad .foreach on its second line is reported as file(2) and nothing
		// else is printed, so parsing fails before any licence output.
		s = console(() -> Snip.main(new String[] { dsm, bad.getPath(), out, "-nb" }));
		assertEquals("java.lang.Exception: *** " + bad.getPath() + "(2): expected object.collection in .foreach\n", s);
	}

	@Test
	public void twoFileRunMatchesIdealFiles() throws Exception {
		String dsm = resource("/test.dsm"), tem = resource("/test.tem"), out = tmp.getRoot() + "/out";
		// Generating twice into the same folder must give the same two files, so a run over
		// existing output reproduces rather than extends them.
		for (int run = 0; run < 2; run++) {
			behindCheck(model(dsm), template(tem), out);
			FileAssert.assertEquals(new File(resource("/com/jalnerex/snip/tests/test.ideal.xxx")), new File(out, "test.xxx"));
			FileAssert.assertEquals(new File(resource("/com/jalnerex/snip/tests/append.ideal.xxx")), new File(out, "append.xxx"));
			// resource refuses to overwrite, so these copies are removed before the next iteration
			// copies them again.
			new File(tmp.getRoot(), "test.ideal.xxx").delete();
			new File(tmp.getRoot(), "append.ideal.xxx").delete();
		}
	}

	@Test
	public void projectRun() throws Exception {
		File dir = tmp.newFolder("p");
		Files.write(new File(dir, "m.dsm").toPath(), Files.readAllBytes(new File(resource("/test.dsm")).toPath()));
		// The expected text "m in ..." shows that dsm.name is taken from the model file m.dsm.
		Files.write(new File(dir, "g.tem").toPath(), "$$NewFile <dsm.name>.txt\n<dsm.name> in <out.path>\n".getBytes());
		String common = "K=0\nK=\nK=0\nK=\nK=0\nK=1\nK=1\nK=0\nK=0\n";
		// R2 names its model relatively and R1 by an absolute path, so resolve is exercised both
		// ways; the two rules write to out and out2.
		String spj = "version=1\nK=4\nK=Demo\nK=0\nK=\nK=3\nK=out\nK=0\nK=1\nK=1\nK=0\nK=0\nK=0\nnChildren=2\n"
			+ "typeID=1\nK=3\nK=Sub\nK=0\nK=\nK=4\nK=out2\nK=0\nK=1\nK=1\nK=0\nK=0\nK=0\nK=1\n"
			+ "typeID=2\nK=2\nK=R2\n" + common + "K=1\nnChildren=0\nK=5\nK=m.dsm\nK=5\nK=g.tem\n"
			+ "typeID=2\nK=2\nK=R1\n" + common + "K=1\nnChildren=0\nK=5\nK=" + dir + "/m.dsm\nK=5\nK=g.tem\n";
		File spjFile = new File(dir, "a.spj");
		Files.write(spjFile.toPath(), spj.getBytes());
		// Snip itself stops at the licence check of the first rule, which ends the project run.
		String s = console(() -> Snip.main(new String[] { spjFile.getPath(), "-nb", "-showsummary", "no" }));
		assertEquals("  *INFO     Running proj file: " + spjFile.getPath() + "\n"
			+ "com.jalnerex.snip.LicenseValidationError: Licence information invalid or not available\n", s);
		// The halted run generated nothing for either rule.
		assertFalse(new File(dir, "out2/m.txt").exists());
		assertFalse(new File(dir, "out/m.txt").exists());
		SnipProject proj = new SnipProject();
		proj.loadFromFile(spjFile.getAbsolutePath());
		assertEquals(2, runRules(proj));
		// Lines end in CRLF, which is how OutputManager writes generated text.
		assertEquals("m in " + new File(dir, "out").getPath() + "\r\n", new String(Files.readAllBytes(new File(dir, "out/m.txt").toPath())));
		assertEquals("m in " + new File(dir, "out2").getPath() + "\r\n", new String(Files.readAllBytes(new File(dir, "out2/m.txt").toPath())));
		// The project written back through a storing archive loads and runs the same rules.
		TextArch ar = new TextArch(new File(dir, "b.spj").getPath(), true);
		ar.Put(1, "version");
		proj.Serialize(ar, 1);
		ar.Close();
		SnipProject copy = new SnipProject();
		copy.loadFromFile(new File(dir, "b.spj").getAbsolutePath());
		assertEquals(2, runRules(copy));
	}

	@Test
	public void beanShellScriptAsTemplate() throws Exception {
		String out = tmp.getRoot() + "/out", dsm = resource("/test.dsm"), bsh = resource("/tem/classes.bsh");
		// The one-statement template of Snip.loadTemplateWithBeanShellRunner.
		SnipTem template = new SnipTem();
		template.setFile(bsh);
		SnipTemBlockStmt mainBlock = new SnipTemBlockStmt();
		template.setMainBlock(mainBlock);
		SnipTemSimpleStmt invokeBsh = new SnipTemSimpleStmt();
		mainBlock.addToStatements(invokeBsh);
		StringExpr directive = new StringExpr();
		directive.addToStrParts(new StrPartConstant("$$RunBeanShell \"" + bsh.replaceAll("[\\\\]+", "/") + "\""));
		invokeBsh.setBody(directive);
		behindCheck(model(dsm), template, out);
		// The script writes each class name of the model followed by ";".
		assertEquals("Customer;Order;", new String(Files.readAllBytes(new File(out, "classes.txt").toPath())));
	}
}
