/*
 * Holds six string fields for one class session plus a list of Callstudentarray entries, with
 * plain accessors. Nothing is initialised, so every getter returns null until its setter runs.
 */
package com.lordenia.model;

import java.util.List;

public class RollcallBean {

	private String STUDENT_CLASS_ID;	//班级ID
	private String ATTCLASSDATE;	//上课日期
	private String ATTCLASSTIME;	//上课时间
	private String PAY_CODE_PATH; //二维码
	private String SERIAL_NO;	//流水号
	private String STUDENT_CLASS_NAME;	//班级名称

	public String getPAY_CODE_PATH() {
		return PAY_CODE_PATH;
	}
	public void setPAY_CODE_PATH(String pAY_CODE_PATH) {
		PAY_CODE_PATH = pAY_CODE_PATH;
	}
	public String getSTUDENT_CLASS_ID() {
		return STUDENT_CLASS_ID;
	}
	public void setSTUDENT_CLASS_ID(String sTUDENT_CLASS_ID) {
		STUDENT_CLASS_ID = sTUDENT_CLASS_ID;
	}
	/**
	 * The date and time are kept as separate unparsed strings, so combining them into one moment,
	 * or validating either, is up to the caller.
	 */
	public String getATTCLASSDATE() {
		return ATTCLASSDATE;
	}
	public void setATTCLASSDATE(String aTTCLASSDATE) {
		ATTCLASSDATE = aTTCLASSDATE;
	}
	public String getATTCLASSTIME() {
		return ATTCLASSTIME;
	}
	public void setATTCLASSTIME(String aTTCLASSTIME) {
		ATTCLASSTIME = aTTCLASSTIME;
	}
	public String getSERIAL_NO() {
		return SERIAL_NO;
	}
	public void setSERIAL_NO(String sERIAL_NO) {
		SERIAL_NO = sERIAL_NO;
	}
	public String getSTUDENT_CLASS_NAME() {
		return STUDENT_CLASS_NAME;
	}
	public void setSTUDENT_CLASS_NAME(String sTUDENT_CLASS_NAME) {
		STUDENT_CLASS_NAME = sTUDENT_CLASS_NAME;
	}

	/**
	 * The list is kept by reference with no copy, so later changes to the caller's list show
	 * through getCallstudentarray. It is null, not empty, until set.
	 */
	private List<Callstudentarray> callstudentarray;

	public List<Callstudentarray> getCallstudentarray() {
		return callstudentarray;
	}
	public void setCallstudentarray(List<Callstudentarray> callstudentarray) {
		this.callstudentarray = callstudentarray;
	}


}
