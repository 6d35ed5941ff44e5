/*
 * Holds eleven string fields, each with a plain getter and setter and no logic or validation. The
 * fields are declared at scattered points between the accessors. Their position has no effect,
 * because Java initialises all of them before any method runs.
 */
package com.lordenia.model;

public class TeachingplanBean {
	/**
	 * No field here has an initial value. Every getter returns null until its setter is called,
	 * unlike the beans that default to the empty string.
	 */
	private String thpclassSecondId;

	public String getThpclassSecondId() {
		return thpclassSecondId;
	}

	public void setThpclassSecondId(String thpclassSecondId) {
		this.thpclassSecondId = thpclassSecondId;
	}

	public String getThpclassSecondName() {
		return thpclassSecondName;
	}

	public void setThpclassSecondName(String thpclassSecondName) {
		this.thpclassSecondName = thpclassSecondName;
	}

	private String thpclassSecondName;

	private String lconName;
	private String lconPath;
	private String photoName;
	private String thplanMainId;
	private String thplanMainName;

	public String getLconName() {
		return lconName;
	}

	public void setLconName(String lconName) {
		this.lconName = lconName;
	}

	public String getLconPath() {
		return lconPath;
	}

	public void setLconPath(String lconPath) {
		this.lconPath = lconPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	private String thpclassFirstId;

	public String getThpclassFirstId() {
		return thpclassFirstId;
	}

	public void setThpclassFirstId(String thpclassFirstId) {
		this.thpclassFirstId = thpclassFirstId;
	}

	public String getThpclassFirstName() {
		return thpclassFirstName;
	}

	public void setThpclassFirstName(String thpclassFirstName) {
		this.thpclassFirstName = thpclassFirstName;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	private String photoPath;

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	private String thpclassFirstName;
	/**
	 * createDateTime is kept as a String, so no date parsing or format check happens here.
	 * Whatever text the setter receives is returned unchanged.
	 */
	private String createDateTime;

	public String getThplanMainId() {
		return thplanMainId;
	}

	public void setThplanMainId(String thplanMainId) {
		this.thplanMainId = thplanMainId;
	}

	public String getThplanMainName() {
		return thplanMainName;
	}

	public void setThplanMainName(String thplanMainName) {
		this.thplanMainName = thplanMainName;
	}

}
