/*
 * Wraps a single class-date string, which is null until set and is never parsed or checked.
 */
package com.lordenia.model;

public class HomeDateBean {

	private String attclassdate;

	public String getAttclassdate() {
		return attclassdate;
	}
	public void setAttclassdate(String attclassdate) {
		this.attclassdate = attclassdate;
	}

}
