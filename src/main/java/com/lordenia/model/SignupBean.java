/*
 * Holds six unvalidated string fields describing a chosen course and its level, with plain
 * accessors. All fields start null and each setter stores its value as given.
 */
package com.lordenia.model;

public class SignupBean {
	
	/**
	 * The hour values are strings with no default, so callers must handle null and parse them
	 * before any arithmetic.
	 */
	private String clahour;//大小课时数
	private String prescription;//课时消费
	private String purchformId;	//报名课程ID
	private String purchformName;	//报名课程名称
	/**
	 * Each id/name pair (purchformId with purchformName, coursesDictId with coursesDictName) is
	 * set separately, so nothing here guarantees that a name matches its id.
	 */
	private String coursesDictId ;		//存储选择的课程等级代码
	private String coursesDictName;		//存储选择的课程等级名称
	
	
	public String getClahour() {
		return clahour;
	}
	public void setClahour(String clahour) {
		this.clahour = clahour;
	}
	public String getPrescription() {
		return prescription;
	}
	public void setPrescription(String prescription) {
		this.prescription = prescription;
	}
	public String getPurchformId() {
		return purchformId;
	}
	public void setPurchformId(String purchformId) {
		this.purchformId = purchformId;
	}
	public String getPurchformName() {
		return purchformName;
	}
	public void setPurchformName(String purchformName) {
		this.purchformName = purchformName;
	}
	public String getCoursesDictId() {
		return coursesDictId;
	}
	public void setCoursesDictId(String coursesDictId) {
		this.coursesDictId = coursesDictId;
	}
	public String getCoursesDictName() {
		return coursesDictName;
	}
	public void setCoursesDictName(String coursesDictName) {
		this.coursesDictName = coursesDictName;
	}
	
	
	
}
