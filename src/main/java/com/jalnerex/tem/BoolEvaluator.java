package com.jalnerex.tem;

// #ElementKind[class]
public class BoolEvaluator {

	// #ElementKind[public]
	public static boolean evaluate(String text) {
		if (text.length() == 0)
			return true; // empty string counts as true.
		// Blanks and tabs are removed so that the patterns in reduce match across spacing.
		text = text.replaceAll("( |\\t)+", "");
		// Text of five characters or fewer skips reduction, so only the exact text "true" yields
		// true. For example, "true && false" reduces to "false".
		if (text.length() > 5) {
			String oldText = text;
			text = reduce(oldText);
			// There is both a minimum size limit to optimize,
			// and equality limit to reach steady state.
			while ((text.length() >= 5) && (!oldText.equals(text))) {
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
		// Remove parentheses around a single term.
		text = text.replaceAll("\\(true\\)", "true");
		text = text.replaceAll("\\(false\\)", "false");
		// Combine like adjacent bool op terms.
		text = text.replaceAll("true\\|\\|true", "true");
		text = text.replaceAll("true\\|\\|false", "true");
		text = text.replaceAll("false\\|\\|true", "true");
		text = text.replaceAll("false\\|\\|false", "false");
		text = text.replaceAll("true\\&\\&true", "true");
		text = text.replaceAll("true\\&\\&false", "false");
		text = text.replaceAll("false\\&\\&true", "false");
		text = text.replaceAll("false\\&\\&false", "false");
		return text;
	}

}
