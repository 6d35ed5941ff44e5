/*
 * Read-only update info: ifupdata, download URL, current version and description, each defaulting
 * to an empty string.
 */
package com.lordenia.model;

public class UpdateBean {

	private String ifupdata = "";
	private String downurl = "";
	private String vernow = "";
	private String desc = "";

	public String getIfupdata() {
		return ifupdata;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getVernow() {
		return vernow;
	}

	public String getDesc() {
		return desc;
	}
}
