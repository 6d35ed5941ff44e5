/*
 * Holds eight string fields that describe one scheduled class session and its class, with plain
 * getters and setters and no validation.
 */
package com.lordenia.model;

public class CoachCloseClassBean {

	/**
	 * Every field starts as an empty string, so a getter called before its setter returns ""
	 * rather than null. A setter given null replaces that default with null.
	 */
	private String TRAINANGEMENT_ID = "";
	//上课日期
	private String attclassdate="";
	//上课时间
	private String attclasstime="";
	//教练名
	private String hcoachStaffName="";
	//地点
	private String regionName="";
	//班级ID
	private String studentClassId="";
	//班级名称
	private String studentClassName ="";
	// 流水号
	private String serialNo = "";

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	/**
	 * The accessor names keep the field's upper-case spelling, so under JavaBeans naming the
	 * property is TRAINANGEMENT_ID, while every other property here is camel case.
	 */
	public String getTRAINANGEMENT_ID() {
		return TRAINANGEMENT_ID;
	}

	public void setTRAINANGEMENT_ID(String tRAINANGEMENT_ID) {
		TRAINANGEMENT_ID = tRAINANGEMENT_ID;
	}

	public String getAttclassdate() {
		return attclassdate;
	}

	public void setAttclassdate(String attclassdate) {
		this.attclassdate = attclassdate;
	}

	public String getAttclasstime() {
		return attclasstime;
	}

	public void setAttclasstime(String attclasstime) {
		this.attclasstime = attclasstime;
	}

	public String getHcoachStaffName() {
		return hcoachStaffName;
	}

	public void setHcoachStaffName(String hcoachStaffName) {
		this.hcoachStaffName = hcoachStaffName;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getStudentClassId() {
		return studentClassId;
	}

	public void setStudentClassId(String studentClassId) {
		this.studentClassId = studentClassId;
	}

	public String getStudentClassName() {
		return studentClassName;
	}

	public void setStudentClassName(String studentClassName) {
		this.studentClassName = studentClassName;
	}

}
