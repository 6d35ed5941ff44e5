/*
 * Declares the app's custom permission name as a string constant.
 */
package com.lordenia.footballs;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.lordenia.footballs.permission.JPUSH_MESSAGE";
	}
}
