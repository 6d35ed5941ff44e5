/*
 * Holds one student's record as fourteen independent string fields with getters and setters and no
 * validation. Every field starts null and each setter stores its value as given. The class is
 * Serializable with a fixed version id, so instances can be written with Java serialization.
 */
package com.lordenia.model;

import java.io.Serializable;

public class MystudentsBean implements Serializable {

	/**
	 * Because this fixed serial version stays 1L, Java serialization still reads older streams
	 * after fields are added or removed. New fields are left null and vanished ones are ignored.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The accessors for LCONURL and STUDENT_CLASS_ALL sit above their field declarations, which
	 * Java allows because fields are visible across the whole class body.
	 */
	public String getLCONURL() {
		return LCONURL;
	}
	public void setLCONURL(String lCONURL) {
		LCONURL = lCONURL;
	}

	private String Age;	//年龄
	private String ClassNum;	//地区
	private String SEX;	//性别
	private String STUDENT_ID;	//	学生ID
	private String STUDENT_NAME;	//	学生姓名
	private String STUDENTSUM;
	private String STUDENT_CLASS_ID;	//班级记录ID
	public String getSTUDENT_CLASS_ALL() {
		return STUDENT_CLASS_ALL;
	}

	public void setSTUDENT_CLASS_ALL(String sTUDENT_CLASS_ALL) {
		STUDENT_CLASS_ALL = sTUDENT_CLASS_ALL;
	}

	private String STUDENT_CLASS_NAME;//班级名称
	private String SUMSCLAHOUR;//剩余课时
	/**
	 * Both follow flags are kept as text, so comparing them against any particular value is left
	 * to callers, who must also handle the null default.
	 */
	private String BOSS_ISFOLLOW;	//	老板是否关注
	private String GRADE_ISFOLLOW;
	private String STAFF_ID;
	private String LCONURL;
	private String STUDENT_CLASS_ALL;

	public String getSUMSCLAHOUR() {
		return SUMSCLAHOUR;
	}

	/**
	 * Unlike the other setters, this one names its parameter exactly after the field, so it must
	 * assign through this to avoid assigning the parameter to itself.
	 */
	public void setSUMSCLAHOUR(String SUMSCLAHOUR) {
		this.SUMSCLAHOUR = SUMSCLAHOUR;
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
	public String getSTAFF_ID() {
		return STAFF_ID;
	}
	public void setSTAFF_ID(String sTAFF_ID) {
		STAFF_ID = sTAFF_ID;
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
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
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
	public String getSTUDENTSUM() {
		return STUDENTSUM;
	}
	public void setSTUDENTSUM(String sTUDENTSUM) {
		STUDENTSUM = sTUDENTSUM;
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
}
