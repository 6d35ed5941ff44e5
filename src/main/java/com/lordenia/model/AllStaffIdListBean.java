/*
 * Carries one staff entry as four independent string properties: staff id, staff name, and the
 * lcon path and lcon name, each exposed through a plain getter and setter.
 */
package com.lordenia.model;

public class AllStaffIdListBean {
	/**
	 * No field has an initializer, so each reads as null until its setter is called.
	 */
	private String staffId ;
	private String lconPath ;
	private String lconName ;
	private String staffName ;
	 
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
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
	public String getStaffId() {
		return staffId;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
}
