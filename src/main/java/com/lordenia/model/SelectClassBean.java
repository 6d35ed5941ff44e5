/*
 * Read-only id and name of one student class, both defaulting to empty strings.
 */
package com.lordenia.model;

public class SelectClassBean {

	private String studentClassId = "";
	private String studentClassName = "";

	public String getStudentClassId() {
		return studentClassId;
	}

	public String getStudentClassName() {
		return studentClassName;
	}
}
