/*
 * Checked exception that holds only a message string. The constructor and factory that take
 * another throwable copy its message and do not keep it as the cause.
 */
package com.melneren.easy.http.exceptions;

public class MappingHandlerException extends Exception {

	private static final long serialVersionUID = 1L;

	public MappingHandlerException(String msg) {
		super(msg);
	}

	public MappingHandlerException(Exception e) {
		super(e.getMessage());
	}

	public static Exception exception(String msg) {
		return new MappingHandlerException(msg);
	}

	public static Exception exception(Throwable throwable) {
		return exception(throwable.getMessage());
	}

}
