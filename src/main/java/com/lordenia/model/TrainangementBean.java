/*
 * Holds one arrangement record as string fields with plain accessors, and is Serializable so
 * instances can go through Java serialization. Many values appear twice, under an upper-case and a
 * camel-case field name, such as REGION_NAME and regionName, or ATTCLASSDATE and attclassdate.
 * These are separate fields that never sync. Each one gets data only through its own setter or,
 * under Gson, its own key.
 */
package com.lordenia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainangementBean implements Serializable {
	/**
	 * This value is fixed at 1L, so instances serialized earlier still load after compatible
	 * changes to the class. Altering it makes old serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String studentClassName;
	private String regionName;

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getStudentClassName() {
		return studentClassName;
	}

	public void setStudentClassName(String studentClassName) {
		this.studentClassName = studentClassName;
	}

	private String THPLAN_MAIN_ID;

	public String getTHPLAN_MAIN_ID() {
		return THPLAN_MAIN_ID;
	}

	public void setTHPLAN_MAIN_ID(String tHPLAN_MAIN_ID) {
		THPLAN_MAIN_ID = tHPLAN_MAIN_ID;
	}

	public String getCoachname() {
		return coachname;
	}

	public void setCoachname(String coachname) {
		this.coachname = coachname;
	}

	private String ATTCLASS_STATUS;
	private String BUTTON_NAME;
	/**
	 * Gson reads and writes coachname under the JSON key HcoachStaffName. Gson matches keys
	 * case-sensitively, so HcoachStaffName and hcoachStaffName feed two different fields.
	 * hcoachStaffName is the default key of the separate field further down.
	 */
	@SerializedName("HcoachStaffName")
	private String coachname;

	private String ATTCLASSDATE;
	private String ATTCLASSTIME;
	private String REGION_NAME;
	private String STAFF_NAME;
	private String STAFF_NAME2;
	private String STUDENT_CLASS_ID;
	private String STUDENT_CLASS_NAME;
	private String TRAINANGEMENT_ID;
	private String edt_sts;
	private String trainangementId;
	private String classStatus;
	private String buttonName;
	private String status;
	private String attclassdate;
	private String attclasstime;
	/**
	 * This field has no annotation, so Gson maps it to the key hcoachStaffName exactly as spelled.
	 * That key is distinct from the one used for coachname.
	 */
	private String hcoachStaffName;

	public String getATTCLASS_STATUS() {
		return ATTCLASS_STATUS;
	}

	public void setATTCLASS_STATUS(String aTTCLASS_STATUS) {
		ATTCLASS_STATUS = aTTCLASS_STATUS;
	}

	public String getBUTTON_NAME() {
		return BUTTON_NAME;
	}

	public void setBUTTON_NAME(String bUTTON_NAME) {
		BUTTON_NAME = bUTTON_NAME;
	}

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

	public String getREGION_NAME() {
		return REGION_NAME;
	}

	public void setREGION_NAME(String rEGION_NAME) {
		REGION_NAME = rEGION_NAME;
	}

	public String getSTAFF_NAME() {
		return STAFF_NAME;
	}

	public void setSTAFF_NAME(String sTAFF_NAME) {
		STAFF_NAME = sTAFF_NAME;
	}

	public String getSTAFF_NAME2() {
		return STAFF_NAME2;
	}

	public void setSTAFF_NAME2(String sTAFF_NAME2) {
		STAFF_NAME2 = sTAFF_NAME2;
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

	public String getTRAINANGEMENT_ID() {
		return TRAINANGEMENT_ID;
	}

	public void setTRAINANGEMENT_ID(String tRAINANGEMENT_ID) {
		TRAINANGEMENT_ID = tRAINANGEMENT_ID;
	}

	public String getEdt_sts() {
		return edt_sts;
	}

	public void setEdt_sts(String edt_sts) {
		this.edt_sts = edt_sts;
	}

	public String getTrainangementId() {
		return trainangementId;
	}

	public void setTrainangementId(String trainangementId) {
		this.trainangementId = trainangementId;
	}

	public String getClassStatus() {
		return classStatus;
	}

	public void setClassStatus(String classStatus) {
		this.classStatus = classStatus;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

}
