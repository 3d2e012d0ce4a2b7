/*
 * Checked exception carrying only a message; throwException builds and throws one in a single
 * call.
 */
package com.melneren.easy.pio.exception;

public class PioException extends Exception {

	private static final long serialVersionUID = 1L;

	public PioException(String msg) {
		super(msg);
	}
	
	public static void throwException(String msg) throws PioException {
		throw new PioException(msg);
	}
}
