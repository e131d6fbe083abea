package com.jalnerex.snip;

/**
 * An error condition thrown when the user attempts to generate code
 * with a Snip installation not having a valid license.
 */
public class LicenseValidationError extends Exception
{
	// ensure serializability
	private static final long serialVersionUID = 1L;
	
	/**
	 * Always carries the same fixed message; the exception holds no other state.
	 */
	public LicenseValidationError() {
		super("Licence information invalid or not available");
	}
}
