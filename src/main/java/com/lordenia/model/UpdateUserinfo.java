/*
 * Holds three string values, LCON_NAME, LCON_PATH and STAFF_NAME, with plain accessors. All three
 * start as null, and the setters store whatever they receive.
 */
package com.lordenia.model;

public class UpdateUserinfo {

	private String LCON_NAME;

	public String getLCON_NAME() {
		return LCON_NAME;
	}

	public void setLCON_NAME(String lCON_NAME) {
		LCON_NAME = lCON_NAME;
	}

	public String getLCON_PATH() {
		return LCON_PATH;
	}

	public void setLCON_PATH(String lCON_PATH) {
		LCON_PATH = lCON_PATH;
	}

	public String getSTAFF_NAME() {
		return STAFF_NAME;
	}

	public void setSTAFF_NAME(String sTAFF_NAME) {
		STAFF_NAME = sTAFF_NAME;
	}

	private String LCON_PATH;
	private String STAFF_NAME;
}
