/*
 * Holds one student record as sixteen strings: student and class ids and names, staff ids, age,
 * sex, lcon path and URL, an hour total, a combined class field and two follow flags. Each is read
 * and written through a plain getter and setter with no checks or conversion.
 */
package com.lordenia.model;

public class BossAllStudenBean {
	/**
	 * Every field starts as an empty string rather than null, so a getter returns "" for any value
	 * never set, though a setter can still store null.
	 */
	private String Age="";
	private String ClassNum="";
	private String GZSTAFF_ID="";
	private String LCON_PATH="";
	private String SEX="";
	private String STAFF_ID="";
	private String STUDENT_CLASS_ID="";
	private String STUDENT_CLASS_NAME="";
	private String STUDENT_ID="";
	private String STUDENT_NAME="";
	private String coursesDictId = "";
	/**
	 * Kept as text like Age and ClassNum; no parsing happens here, so a caller converting it to a
	 * number must handle the empty default, which Integer.parseInt rejects.
	 */
	private String SUMSCLAHOUR="";
	/**
	 * Both follow flags are kept as raw strings; this class gives no meaning to their values and
	 * does no conversion to boolean.
	 */
	private String BOSS_ISFOLLOW ="";
    private String GRADE_ISFOLLOW="";
    private String STUDENT_CLASS_ALL="";
    private String LCONURL="";
    
    public String getLCONURL() {
		return LCONURL;
	}
	/**
	 * Setters whose parameter differs from the field only in letter case assign with a bare name,
	 * which reaches the field because Java names are case-sensitive; renaming the parameter to
	 * match exactly would make it assign to itself and leave the field unchanged.
	 */
	public void setLCONURL(String lCONURL) {
		LCONURL = lCONURL;
	}
	public String getSTUDENT_CLASS_ALL() {
		return STUDENT_CLASS_ALL;
	}
	public void setSTUDENT_CLASS_ALL(String sTUDENT_CLASS_ALL) {
		STUDENT_CLASS_ALL = sTUDENT_CLASS_ALL;
	}
	public String getBOSS_ISFOLLOW() {
		return BOSS_ISFOLLOW;
	}
	public void setBOSS_ISFOLLOW(String bOSS_ISFOLLOW) {
		BOSS_ISFOLLOW = bOSS_ISFOLLOW;
	}
	public String getGRADE_ISFOLLOW() {
		return GRADE_ISFOLLOW;
	}
	public void setGRADE_ISFOLLOW(String gRADE_ISFOLLOW) {
		GRADE_ISFOLLOW = gRADE_ISFOLLOW;
	}
	public String getSUMSCLAHOUR() {
		return SUMSCLAHOUR;
	}
	public void setSUMSCLAHOUR(String sUMSCLAHOUR) {
		SUMSCLAHOUR = sUMSCLAHOUR;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getClassNum() {
		return ClassNum;
	}
	public void setClassNum(String classNum) {
		ClassNum = classNum;
	}
	public String getGZSTAFF_ID() {
		return GZSTAFF_ID;
	}
	public void setGZSTAFF_ID(String gZSTAFF_ID) {
		GZSTAFF_ID = gZSTAFF_ID;
	}
	public String getLCON_PATH() {
		return LCON_PATH;
	}
	public void setLCON_PATH(String lCON_PATH) {
		LCON_PATH = lCON_PATH;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getSTAFF_ID() {
		return STAFF_ID;
	}
	public void setSTAFF_ID(String sTAFF_ID) {
		STAFF_ID = sTAFF_ID;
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
	public String getCoursesDictId() {
		return coursesDictId;
	}
	/**
	 * This parameter shares its field's exact name, so it needs this. to reach the field.
	 */
	public void setCoursesDictId(String coursesDictId) {
		this.coursesDictId = coursesDictId;
	}
}
