/*
 * Serializable post record: id, author role and name, ICONURL, class name, a time-before label,
 * content, and a list of photo entries. All strings start as "" and the list starts empty, with no
 * setters.
 */
package com.lordenia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WonderfulmomentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shareNewsId = "";
	// "1" boss, "2" coach, "3" staff
	private String role = "";
	private String staffName = "";
	private String ICONURL = "";
	private String studentClassName = "";
	private String timeBefore = "";
	private String content = "";
	private List<PictureList> pictureList = new ArrayList<PictureList>();

	public String getShareNewsId() {
		return shareNewsId;
	}

	public String getRole() {
		return role;
	}

	public String getStaffName() {
		return staffName;
	}

	public String getICONURL() {
		return ICONURL;
	}

	public String getStudentClassName() {
		return studentClassName;
	}

	public String getTimeBefore() {
		return timeBefore;
	}

	public String getContent() {
		return content;
	}

	public List<PictureList> getPictureList() {
		return pictureList;
	}

	/**
	 * Distinct from RecruiBean.PictureList, which holds LCONURL; this one holds photoPath. It must
	 * be Serializable because serializing the post serializes each list element.
	 */
	public static class PictureList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String photoPath = "";

		public String getPhotoPath() {
			return photoPath;
		}
	}
}
