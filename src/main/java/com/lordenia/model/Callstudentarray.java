/*
 * Holds one student row with an adjust status and a status, student id and name, sign-up number,
 * class number and lcon path, each as a string behind a plain getter and setter.
 */
package com.lordenia.model;

public class Callstudentarray {
	/**
	 * All seven fields default to an empty string, so unset values read as "" rather than null.
	 */
	private String ADJUST_STATUS="";
	private String ClassNum="";
	private String STATUS="";
	private String STUDENT_ID="";
	private String lconPath="";
	private String STUDENT_NAME="";
	private String SIGNUP_NO="";
	public String getSIGNUP_NO() {
		return SIGNUP_NO;
	}
	/**
	 * Bare assignment works because the parameter's case differs from the field's; only
	 * setLconPath shares the exact name and so uses this.
	 */
	public void setSIGNUP_NO(String sIGNUP_NO) {
		SIGNUP_NO = sIGNUP_NO;
	}
	public String getADJUST_STATUS() {
		return ADJUST_STATUS;
	}
	public void setADJUST_STATUS(String aDJUST_STATUS) {
		ADJUST_STATUS = aDJUST_STATUS;
	}
	public String getClassNum() {
		return ClassNum;
	}
	public void setClassNum(String classNum) {
		ClassNum = classNum;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}
	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}
	public String getLconPath() {
		return lconPath;
	}
	public void setLconPath(String lconPath) {
		this.lconPath = lconPath;
	}
	public String getSTUDENT_NAME() {
		return STUDENT_NAME;
	}
	public void setSTUDENT_NAME(String sTUDENT_NAME) {
		STUDENT_NAME = sTUDENT_NAME;
	}
}
