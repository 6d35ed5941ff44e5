/*
 * Row for one student: id, name, LCON_PATH, sex and age are read-only, while the test value and
 * score unit have setters so they can be edited after loading. Every field starts as "" rather
 * than null.
 */
package com.lordenia.model;

public class TrainDsContentBean {

	private String STUDENT_ID = "";
	private String STUDENT_NAME = "";
	private String LCON_PATH = "";
	private String SEX = "";
	private String AGE = "";
	private String TEST_VALUE = "";
	private String SCORE_UNIT = "";

	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}

	public String getSTUDENT_NAME() {
		return STUDENT_NAME;
	}

	public String getLCON_PATH() {
		return LCON_PATH;
	}

	public String getSEX() {
		return SEX;
	}

	public String getAGE() {
		return AGE;
	}

	public String getTEST_VALUE() {
		return TEST_VALUE;
	}

	public void setTEST_VALUE(String tEST_VALUE) {
		TEST_VALUE = tEST_VALUE;
	}

	public String getSCORE_UNIT() {
		return SCORE_UNIT;
	}

	public void setSCORE_UNIT(String sCORE_UNIT) {
		SCORE_UNIT = sCORE_UNIT;
	}
}
