package com.jalnerex.utils;

import java.util.HashMap;
import java.util.Vector;

/**
 * Command line arguments: "-name" and "-name=value" are named, the rest positional. A named
 * argument takes the next word as its value only if it is no, yes, true, false, on or off.
 */
public class ArgHandler {

	private HashMap named = new HashMap();
	private Vector positional = new Vector();

	public void parseArgs(String[] args) {
		named.clear();
		positional.clear();
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (!a.startsWith("-")) {
				positional.add(a);
				continue;
			}
			a = a.replaceFirst("^-+", "");
			int eq = a.indexOf('=');
			if (eq >= 0)
				named.put(a.substring(0, eq), a.substring(eq + 1));
			else if (i + 1 < args.length && args[i + 1].toLowerCase().matches("no|yes|true|false|on|off"))
				named.put(a, args[++i]);
			else
				named.put(a, "true");
		}
	}

	/** The value of -name, "true" for a bare flag, "" when absent. */
	public String namedArg(String name) {
		String v = (String) named.get(name);
		return v == null ? "" : v;
	}

	public int nPosArgs() {
		return positional.size();
	}

	public String posArg(int i) {
		return (String) positional.get(i);
	}
}
