package com.jalnerex.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtils {

	/** False for "/x", "\\x", "C:\x" and "C:/x", true otherwise. */
	public static boolean isRelativePath(String path) {
		return !(path.startsWith("/") || path.startsWith("\\") || path.indexOf(':') == 1);
	}

	/** The whole file in the platform charset, line ends kept; "" when it can't be read. */
	public static String getFileContents(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), Charset.defaultCharset());
		} catch (IOException | RuntimeException e) {
			return "";
		}
	}
}
