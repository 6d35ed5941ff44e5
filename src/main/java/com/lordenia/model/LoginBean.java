/*
 * Holds one read-only role string, defaulting to empty.
 */
package com.lordenia.model;

public class LoginBean {

	private String role = "";

	public String getRole() {
		return role;
	}
}
