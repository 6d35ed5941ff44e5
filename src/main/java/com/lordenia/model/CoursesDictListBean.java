/*
 * Two read-only id/name pairs, one for a course dictionary and one for a region; all four default
 * to "", so whichever pair an item leaves unfilled reads as empty.
 */
package com.lordenia.model;

/** An item of getCoursesDictList or of getRegionList. */
public class CoursesDictListBean {

	private String coursesDictId = "";
	private String coursesDictName = "";
	private String regionId = "";
	private String regionName = "";

	public String getCoursesDictId() {
		return coursesDictId;
	}

	public String getCoursesDictName() {
		return coursesDictName;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}
}
