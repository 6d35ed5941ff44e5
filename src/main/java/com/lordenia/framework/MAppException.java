/*
 * Checked exception with message and optional cause, delivered to listeners' onError.
 */
package com.lordenia.framework;

public class MAppException extends Exception {

	private static final long serialVersionUID = 1L;

	public MAppException(String msg) {
		super(msg);
	}

	public MAppException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
