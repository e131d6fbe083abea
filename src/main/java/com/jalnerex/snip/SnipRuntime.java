package com.jalnerex.snip;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * A utility class for retrieving static information about a Snip runtime installation. 
 */
public final class SnipRuntime 
{
	/**
	 * Uses the first of these files that exists, in the order shown. Returns null if none exists
	 * or loading fails.
	 */
	public static Properties getRuntimeProperties()
	{
		try {
			Properties props = null;
		    File propsFile = new File("/etc/snip.conf");
		    if( ! propsFile.exists() ) {
		    	propsFile = new File("c:/winnt/snip.ini");
		    }
		    if( ! propsFile.exists() ) {
		    	propsFile = new File("c:/windows/snip.ini");
		    }
		    if( ! propsFile.exists() ) {
		    	propsFile = new File("c:/ProgramData/AST/Snip38/Snip.INI");
		    }
		    if( propsFile.exists() ) {
		        props = new Properties();
				props.load(new FileInputStream(propsFile));			    	
		    }
			return props;
		}
		catch (Exception e) {
			return null;
		}
	}


	/**
	 * Returns quietly only when a properties file is found and its Key matches the key derived
	 * from Name.
	 */
	static final void checkLicensing() throws LicenseValidationError
	{
		Properties p = getRuntimeProperties();
		
		if ((p != null) && licenseKeyIsValid(p))
			return;

		throw new LicenseValidationError();
	}


	/** 
   	 * Verify that the license key in the Props table is correct
	 * @param p The Properties generated from the snip.conf, snip.ini
	 * files, or from whatever they were converted to...
	 */
	private static final boolean licenseKeyIsValid(Properties p)
	{
		String name = p.getProperty("Name");
		String key = p.getProperty("Key");

		if (name.length() == 0 || key.length() == 0 || !getEncrypedKey(name).equals(key)) {
			return false;
		}
	
		return true;
	}


	/*
	 * Derives the expected licence key from the licensee name.
	 */
	private static final String getEncrypedKey(String nameStr)
	{
		// A fixed prefix followed by two characters for each name byte, so an ASCII name of n
		// characters gives a key of 3 + 2n characters.
		StringBuffer buffer = new StringBuffer("xXx");

		int len = nameStr.length();
		byte[] name = nameStr.getBytes();
		for (int i = 0; i < len; i++)
		{
			// Each byte is clamped before the letter test, and any non-letter is replaced by a
			// fixed fallback character.
			char ch = (char)Math.max(name[i] - 7, (byte)'C'); // don't let this wrap over
			buffer.append(Character.isLetter(ch) ? ch : 'Q');
			ch = (char)Math.min(name[i] + 3, (byte)'z'); // don't let this wrap over
			buffer.append(Character.isLetter(ch) ? ch : 'i');
		}
		return buffer.toString();
	}	
}
