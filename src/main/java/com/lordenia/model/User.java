/*
 * Holds a user profile as a flat set of string fields with plain getters and setters and no logic.
 * Values such as age or sex are stored as text and are never parsed or checked here. The class is
 * Serializable and every field is a String, so the whole object can pass through Java
 * serialization.
 */
package com.lordenia.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's structure. Adding,
 * removing or renaming a field changes that value. Data serialized before such a change then fails
 * to deserialize with InvalidClassException.
 */
public class User implements Serializable {
	/**
	 * LCON_NAME keeps an upper-case name while its neighbour lconPath is camel-case. Any code that
	 * maps values by field or accessor name depends on that exact spelling, so renaming either one
	 * changes the external name.
	 */
	private String LCON_NAME;
	private String lconPath;

	public String getLCON_NAME() {
		return LCON_NAME;
	}

	public void setLCON_NAME(String lCON_NAME) {
		LCON_NAME = lCON_NAME;
	}

	public String getLconPath() {
		return lconPath;
	}

	public void setLconPath(String lconPath) {
		this.lconPath = lconPath;
	}

	private String staffGradeId;// 用户级别

	private String staffGradeName;// 用户级别名称

	private String staffName;

	private String isCustom;

	private String requestfrom;

	/**
	 * age is text, not a number. Comparing or sorting by it requires parsing, and nothing here
	 * rejects non-numeric input.
	 */
	private String age;// 年龄

	private String authenstate;// 是否实名认证

	private String bl_doctor;

	/**
	 * cardnum, jzcardnum and ybcardnum are separate strings with no format check. The setters
	 * store null or malformed values as given.
	 */
	private String cardnum;// 身份证

	private String cardtype;// 身份证类型

	private String cardtypename;// 身份证类型名称

	private String communityguid;// 辖区ID

	private String guid;// 个人信息ID

	private String identityid;// 身份ID

	/**
	 * ifdefault is a String rather than a boolean, so callers must compare its text themselves.
	 */
	private String ifdefault;// 是否默认用户

	private String imagename1;// 正面照片名称

	private String imagename2;// 反面照片名称

	/**
	 * imageurl has no link to imagename1 or imagename2. Setting one leaves the others unchanged.
	 */
	private String imageurl;

	private String jzcardnum;// 就诊卡

	private String memid;// 会员id

	/**
	 * mobilephone and telphone are independent fields, and nothing here falls back from one to the
	 * other.
	 */
	private String mobilephone;

	private String mzh;// 门诊号

	private String name;

	private String patientid;

	private String sex;

	private String telphone;

	private String ybcardnum;// 医保卡号

	public String getStaffGradeId() {
		return staffGradeId;
	}

	public void setStaffGradeId(String staffGradeId) {
		this.staffGradeId = staffGradeId;
	}

	public String getStaffGradeName() {
		return staffGradeName;
	}

	public void setStaffGradeName(String staffGradeName) {
		this.staffGradeName = staffGradeName;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getIsCustom() {
		return isCustom;
	}

	public void setIsCustom(String isCustom) {
		this.isCustom = isCustom;
	}

	public String getRequestfrom() {
		return requestfrom;
	}

	public void setRequestfrom(String requestfrom) {
		this.requestfrom = requestfrom;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAuthenstate() {
		return authenstate;
	}

	public void setAuthenstate(String authenstate) {
		this.authenstate = authenstate;
	}

	public String getBl_doctor() {
		return bl_doctor;
	}

	public void setBl_doctor(String bl_doctor) {
		this.bl_doctor = bl_doctor;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardtypename() {
		return cardtypename;
	}

	public void setCardtypename(String cardtypename) {
		this.cardtypename = cardtypename;
	}

	public String getCommunityguid() {
		return communityguid;
	}

	public void setCommunityguid(String communityguid) {
		this.communityguid = communityguid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getIdentityid() {
		return identityid;
	}

	public void setIdentityid(String identityid) {
		this.identityid = identityid;
	}

	public String getIfdefault() {
		return ifdefault;
	}

	public void setIfdefault(String ifdefault) {
		this.ifdefault = ifdefault;
	}

	public String getImagename1() {
		return imagename1;
	}

	public void setImagename1(String imagename1) {
		this.imagename1 = imagename1;
	}

	public String getImagename2() {
		return imagename2;
	}

	public void setImagename2(String imagename2) {
		this.imagename2 = imagename2;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getJzcardnum() {
		return jzcardnum;
	}

	public void setJzcardnum(String jzcardnum) {
		this.jzcardnum = jzcardnum;
	}

	public String getMemid() {
		return memid;
	}

	public void setMemid(String memid) {
		this.memid = memid;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getMzh() {
		return mzh;
	}

	public void setMzh(String mzh) {
		this.mzh = mzh;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPatientid() {
		return patientid;
	}

	public void setPatientid(String patientid) {
		this.patientid = patientid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getYbcardnum() {
		return ybcardnum;
	}

	public void setYbcardnum(String ybcardnum) {
		this.ybcardnum = ybcardnum;
	}

}
