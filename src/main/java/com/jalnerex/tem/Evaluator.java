package com.jalnerex.tem;

import bsh.EvalError;
import bsh.Interpreter;

import com.jalnerex.utils.StrUtils;

import java.io.ByteArrayInputStream;

// #ElementKind[class]
public class Evaluator {

	// #ElementKind[public]
	public static String evalNumericExpr(String expr) {
		return eval(expr);
	}

	// #ElementKind[private]
	private static String eval(String expr) {
		try {
			// A fresh interpreter is used on each call, so no variables carry over between
			// expressions.
			Interpreter interpreter = new Interpreter();
			interpreter.eval("result=" + expr);
			Object result = interpreter.get("result");

			expr = result.toString();
		} catch (EvalError e) {
		}
		// If BeanShell rejects the expression, the input comes back unchanged instead of a value.
		return expr;
	}

	// #ElementKind[public]
	public static boolean evalBooleanExpr(String text) {
		// The literal checks run before whitespace removal. Any unreduced leftover counts as
		// false.
		if (text.length() == 0)
			return true; // empty string counts as true.
		text = text.trim();
		if (text.equals("true"))
			return true; // true counts as true.
		if (text.equals("false"))
			return false; // false counts as false.
		text = text.replaceAll("(\\s)+", ""); // remove white space.
		if (text.length() > 5) {
			String oldText = text;
			text = reduce(oldText);
			// There is both a minimum size limit to optimize,
			// and equality limit to reach steady state.
			while ((text.length() > 5) && (!oldText.equals(text))) {
				oldText = text;
				text = reduce(oldText);
			}
		}
		return (text.equals("true"));
	}

	// #ElementKind[private]
	private static String reduce(String text) {
		text = text.replaceAll("(true)+", "true");
		text = text.replaceAll("(false)+", "false");
		// Collapse adjacent mixed terms to false.
		text = text.replaceAll("falsetrue", "false");
		text = text.replaceAll("truefalse", "false");
		// Are we done yet?
		if (text.length() <= 5)
			return text;
		// Combine like bool op terms.
		text = text.replaceAll("true\\&\\&true", "true");
		text = text.replaceAll("true\\&\\&false", "false");
		text = text.replaceAll("false\\&\\&true", "false");
		text = text.replaceAll("false\\&\\&false", "false");
		text = text.replaceAll("true\\|\\|true", "true");
		text = text.replaceAll("true\\|\\|false", "true");
		text = text.replaceAll("false\\|\\|true", "true");
		text = text.replaceAll("false\\|\\|false", "false");
		// Remove parentheses around a single term.
		text = text.replaceAll("\\(true\\)", "true");
		text = text.replaceAll("\\(false\\)", "false");
		return text;
	}

	// #ElementKind[public]
	public static String expandFilepathArg(String arg, SnipTemExecContext context) {
		// The order matters: quotes are removed first, then expansion runs, then every run of
		// backslashes becomes one '/'. For example, "C:\\dir\x" becomes "C:/dir/x".
		arg = StrUtils.removeQuotes(arg);
		// Expand some type of str element.
		arg = expandStr(arg, context);
		// Normalize the path separator.
		arg = arg.replaceAll("[\\\\]+", "/");
		return arg;
	}

	// #ElementKind[public]
	public static void expandStrs(String[] args, SnipTemExecContext context) {
		for (int i = 0; i < args.length; i++) {
			// The array is rewritten in place.
			args[i] = expandStr(args[i], context);
		}
	}

	// #ElementKind[public]
	public static String expandStr(String str, SnipTemExecContext context) {
		try {
			ByteArrayInputStream str_in = new ByteArrayInputStream(str
					.getBytes());
			SnipTemTokens lexer = new SnipTemTokens(str_in);
			SnipTemScanner scanner = new SnipTemScanner(lexer);
			StringExpr str_expr = new StringExpr();
			scanner.expandable_text(str_expr);
			str = str_expr.evaluate(context, false);
		} catch (Exception e) {
			// On any failure the message is printed and the unexpanded string is returned.
			OutputManager.println("expandStr: " + e.getMessage());
		}
		return str;
	}

}
