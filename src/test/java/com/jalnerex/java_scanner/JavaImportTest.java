/*
 * Turns Java source into DSM models in three ways: the converter factory (also feeding a
 * template), JavaFilesToDsm writing DSM text, and JavaScanner filling one class. The tests then
 * check the objects, parents, attributes, methods and parameters produced. They also show that a
 * file that fails to parse is reported while the rest load.
 */
package com.jalnerex.java_scanner;

import static org.junit.Assert.*;

import com.jalnerex.dsm.*;
import com.jalnerex.scanners.DsmConverterFactory;
import com.jalnerex.tem.*;

import java.io.*;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaImportTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes under the temporary root, creating any missing parent folders.
	 */
	File write(String path, String text) throws IOException {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
		return f;
	}

	/**
	 * Product extends Item and implements Priced, holds a List<Item> field and defines two
	 * methods. The method returns Product's file.
	 */
	File shop() throws IOException {
		write("src/com/acme/shop/Item.java", "package com.acme.shop;\npublic class Item {\n private String name = \"x\";\n}\n");
		write("src/com/acme/shop/Priced.java", "package com.acme.shop;\npublic interface Priced {\n double price();\n}\n");
		return write("src/com/acme/shop/Product.java", "package com.acme.shop;\nimport java.util.*;\n"
			+ "public class Product extends Item implements Priced {\n private List<Item> parts = new ArrayList<>();\n"
			+ " public double price() { return 1; }\n Item find(String name, int n) { return null; }\n}\n");
	}

	// a .spj rule's .java model and template, loaded and run as Snip does, minus the licence check
	@Test
	public void spjRuleWithJavaModel() throws Throwable {
		shop();
		// The template prints each object's qname, its parents, its attributes as name, type and
		// kind, and its functions with return kind and parameters. A trailing backslash joins
		// lines, and .separator puts ", " between parameters.
		write("list.tem", "$$NewFile list.txt\n.foreach c in all.objects\n<c.qname>\n"
			+ ".foreach p in c.parents\n parent <p.qname>\n.end\n.foreach a in c.attributes\n attr <a.name> <a.type> <a.kind>\n.end\n"
			+ ".foreach f in c.functions\n func <f.name> <f.rtype.kind>(\\\n.foreach p in f.params\n<p.kind> <p.name>\\\n.separator\n, \\\n.end\n)\n.end\n.end\n");
		File model = new File(tmp.getRoot(), "src/com/acme/shop/Product.java"), out = new File(tmp.getRoot(), "out");
		SnipDsm dsm = new SnipDsm();
		dsm.setName("");
		dsm.setFile(model.getAbsolutePath());
		// The factory picks the converter from the .java extension. Only Product.java is
		// converted, so it is the only object listed, but its parents resolve to qualified names
		// in the same package.
		DsmConverterFactory.getFileConverter(model.getPath()).convertToDsm(model.getPath(), dsm);
		SnipTem tem = new SnipTem();
		tem.setFile(new File(tmp.getRoot(), "list.tem").getPath());
		SnipTemScanner.parse(tem.getFile(), tem);
		OutputManager.newDir(out.getAbsolutePath());
		tem.execute(new SnipTemExecContext(dsm));
		// The field List<Item> becomes type list with kind Item. find returns kind Item, and its
		// parameters show kind then name.
		assertEquals("com.acme.shop.Product\n parent com.acme.shop.Item\n parent com.acme.shop.Priced\n"
			+ " attr parts list com.acme.shop.Item\n func price double()\n func find com.acme.shop.Item(String name, int n)\n",
			Files.readString(new File(out, "list.txt").toPath()).replace("\r", ""));
	}

	@Test
	public void folderToOneDsm() throws Exception {
		shop();
		File dsmFile = new File(tmp.getRoot(), "shop.dsm");
		JavaFilesToDsm j = new JavaFilesToDsm();
		j.setOutput(new PrintStream(new FileOutputStream(dsmFile)));
		// Every file in the folder goes into one DSM text, which must then load without errors.
		j.processJavaFileOrDir(new File(tmp.getRoot(), "src/com/acme/shop"));
		SnipDsm m = new SnipDsm();
		SnipDsmLoader.loadDsmFromFile(dsmFile.getPath(), m);
		assertFalse(SnipDsmLoader.hasErrors());
		SnipClass item = m.getObjectByQName("com.acme.shop.Item"), product = m.getObjectByQName("com.acme.shop.Product");
		assertEquals("\"x\"", item.getAttrByName("name").getDefaultValue());
		assertEquals("true", m.getObjectByQName("com.acme.shop.Priced").getCtic("is_interface"));
		// The parent reference and the list attribute both resolve to the same Item object, not to
		// copies.
		assertSame(item, ((SnipParent)product.getParentsVector().elementAt(0)).getRefObj());
		assertSame(item, product.getAttrByName("parts").getRefObj());
	}

	@Test
	public void brokenFileIsReportedRestLoads() throws Exception {
		shop();
		write("src/com/acme/shop/Bad.java", "package com.acme.shop;\npublic class Bad {\n int x = ;\n}\n");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		System.setErr(new PrintStream(err, true));
		SnipDsm m = new SnipDsm();
		try {
			// "x.java" only selects the Java converter; the path actually converted is the whole
			// folder.
			DsmConverterFactory.getFileConverter("x.java").convertToDsm(new File(tmp.getRoot(), "src/com/acme/shop").getPath(), m);
		} finally {
			System.setErr(old);
		}
		// The parse failure goes to System.err, which is captured and restored in finally.
		assertTrue(err.toString(), err.toString().contains("*** parser exception: ") && err.toString().contains("Bad.java:3:"));
		assertNull(m.getObjectByQName("com.acme.shop.Bad"));
		assertNotNull(m.getObjectByQName("com.acme.shop.Product"));
		// Item, Priced and Product load, and Bad is left out, making 3 objects.
		assertEquals(3, m.findOrCreateNamespaceByQName("com.acme.shop").getObjectsVector().size());
	}

	// generics and arrays in field types, modifiers, constructors, an interface, nested classes and an enum, name resolution
	@Test
	public void walkerRules() throws Exception {
		shop();
		write("src/com/acme/util/Money.java", "package com.acme.util;\npublic class Money {}\n");
		// Base has no source file, so it stays unqualified. Serializable is imported by name.
		// Comparable<Order> loses its type argument and keeps its simple name.
		File f = write("src/com/acme/shop/Order.java", "package com.acme.shop;\nimport java.util.*;\nimport com.acme.util.*;\n"
			+ "import java.io.Serializable;\n"
			+ "public abstract class Order extends Base implements Serializable, Comparable<Order> {\n"
			+ " public static final int MAX = 10;\n Map<String, Item> byName;\n Item[] items;\n int[][] grid;\n Set<List<Money>> nested;\n"
			+ " protected Order(final Money total) { }\n public abstract List<Item> lines(int... n);\n"
			+ " interface Visitor extends Priced { void visit(Order o); }\n private static class Line { Money price; }\n enum State { OPEN, DONE(1); State() {} State(int n) {} }\n}\n");
		SnipDsm m = new SnipDsm();
		SnipClass c = new SnipClass();
		// Fills the class passed in and registers that same object in the model under its
		// qualified name.
		JavaScanner.updateElementAndModelFromSource(c, m, null, f.getPath());
		assertSame(c, m.getObjectByQName("com.acme.shop.Order"));
		assertEquals("true|public", c.getCtic("is_abstract") + "|" + c.getCtic("visibility"));
		StringBuffer sb = new StringBuffer();
		for (Object o : c.getParentsVector()) sb.append(((SnipParent)o).getName()).append(' ');
		assertEquals("Base java.io.Serializable Comparable ", sb.toString());
		sb.setLength(0);
		for (Object o : c.getAttributesVector()) {
			SnipAttr a = (SnipAttr)o;
			sb.append(a.getName() + ":" + a.getType() + ":" + a.getKind() + ":" + a.getDefaultValue() + ":" + a.getCtic("is_static") + a.getCtic("is_final") + "\n");
		}
		// MAX is simple int with default 10, static and final. Map loses its type arguments.
		// Item[] becomes list of Item. int[][] becomes list of int[], since one dimension is taken
		// off. Set<List<Money>> becomes list of java.util.List. Absent characteristics read as "".
		assertEquals("MAX:simple:int:10:truetrue\nbyName:simple:java.util.Map::\nitems:list:com.acme.shop.Item::\n"
			+ "grid:list:int[]::\nnested:list:java.util.List::\n", sb.toString());
		SnipMethod ctor = (SnipMethod)c.getMethodsVector().elementAt(0), lines = (SnipMethod)c.getMethodsVector().elementAt(1);
		// The constructor comes first, named after the class, with a void return kind and its
		// declared visibility.
		assertEquals("Order|true|void|protected", ctor.getName() + "|" + ctor.getCtic("is_constructor") + "|" + ctor.getReturnType().getKind() + "|" + ctor.getCtic("visibility"));
		SnipParam total = (SnipParam)ctor.getParamsVector().elementAt(0);
		// The final Money parameter resolves through the com.acme.util.* import and is marked
		// is_final.
		assertEquals("total com.acme.util.Money true", total.getName() + " " + total.getKind() + " " + total.getCtic("is_final"));
		// List<Item> as a return type gives list of Item, and the varargs int... parameter gives
		// list of int.
		assertEquals("list com.acme.shop.Item list int", lines.getReturnType().getType() + " " + lines.getReturnType().getKind()
			+ " " + ((SnipParam)lines.getParamsVector().elementAt(0)).getType() + " " + ((SnipParam)lines.getParamsVector().elementAt(0)).getKind());
		SnipClass visitor = c.getObjectByName("Visitor"), line = c.getObjectByName("Line");
		// The nested interface resolves Priced in the same package. It declares only a method, so
		// it has 0 attributes.
		assertEquals("true com.acme.shop.Priced 0", visitor.getCtic("is_interface") + " " + ((SnipParent)visitor.getParentsVector().elementAt(0)).getName()
			+ " " + visitor.getAttributesVector().size());
		assertEquals("true private com.acme.util.Money", line.getCtic("is_static") + " " + line.getCtic("visibility") + " " + line.getAttrByName("price").getKind());
		// The enum has two attributes, matching its two constants OPEN and DONE.
		assertEquals(2, c.getObjectByName("State").getAttributesVector().size());
	}
}
