/*
 * Holds one student's summary row as nine string fields with plain accessors. Each field is
 * initialised to an empty string, so a getter returns null only after its setter was given null.
 */
package com.lordenia.model;

public class RecommendBean {

	private String ClassNum="";
	private String LCON_PATH="";
	/**
	 * STARTDATE is plain text with no format check, so sorting or comparing dates depends on
	 * whatever format the producer writes.
	 */
	private String STARTDATE="";
	//激活状态 Y  N
	private String STATUS="";
	//试听测评记录ID
	private String STUDENT_CLASS_ID="";
	private String STUDENT_CLASS_NAME="";
	//学生主键ID
	private String STUDENT_ID="";
	//学生姓名
	private String STUDENT_NAME="";
	private String SEX = "";
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getClassNum() {
		return ClassNum;
	}
	public void setClassNum(String classNum) {
		ClassNum = classNum;
	}
	public String getLCON_PATH() {
		return LCON_PATH;
	}
	public void setLCON_PATH(String lCON_PATH) {
		LCON_PATH = lCON_PATH;
	}
	public String getSTARTDATE() {
		return STARTDATE;
	}
	public void setSTARTDATE(String sTARTDATE) {
		STARTDATE = sTARTDATE;
	}
	/**
	 * Returns STATUS exactly as stored. Nothing restricts it to the two values noted at the field,
	 * so callers must handle the empty default and any other text.
	 */
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getSTUDENT_CLASS_ID() {
		return STUDENT_CLASS_ID;
	}
	public void setSTUDENT_CLASS_ID(String sTUDENT_CLASS_ID) {
		STUDENT_CLASS_ID = sTUDENT_CLASS_ID;
	}
	public String getSTUDENT_CLASS_NAME() {
		return STUDENT_CLASS_NAME;
	}
	public void setSTUDENT_CLASS_NAME(String sTUDENT_CLASS_NAME) {
		STUDENT_CLASS_NAME = sTUDENT_CLASS_NAME;
	}
	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}
	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}
	public String getSTUDENT_NAME() {
		return STUDENT_NAME;
	}
	public void setSTUDENT_NAME(String sTUDENT_NAME) {
		STUDENT_NAME = sTUDENT_NAME;
	}

}
