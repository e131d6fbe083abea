/*
 * A JUnit 3 test that runs Snip.main on fixed absolute paths. It then compares the contents of two
 * generated files with stored ideal copies.
 */
package com.jalnerex.snip.tests;

import com.jalnerex.snip.Snip;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import junitx.framework.FileAssert;

public class SnipTests extends TestCase {

	public SnipTests(String name) {
		super(name);
	}

	public static Test suite() {
		return new TestSuite(SnipTests.class);
	}

	/**
	 * Runs the test suite using the textual runner.
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public void test_JavaSnip_Sanity() {

		// Every path is absolute, so the test only passes where these files and directories exist.
		String[] args = { "/javadir/classes/test.dsm", "/javadir/classes/test.tem",
				"/javadir/classes/com/jalnerex/snip/tests" };

		Snip.main(args);

		// Verify the generated file(s) are as expected ( ideal ).
		FileAssert.assertEquals(new File("/javadir/classes/com/jalnerex/snip/tests/test.xxx"),
				new File("/javadir/classes/com/jalnerex/snip/tests/test.ideal.xxx"));
		// The second generated file is checked the same way as the first.
		FileAssert.assertEquals(new File("/javadir/classes/com/jalnerex/snip/tests/append.xxx"),
				new File("/javadir/classes/com/jalnerex/snip/tests/append.ideal.xxx"));
	}

}
