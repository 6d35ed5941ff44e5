/*
 * Read-only staff record: name, sex, age, lconPath, memo, and lists of class and region names
 * whose elements are one-field wrapper objects. Strings start as "" and lists start empty, so
 * unless something else assigns them, readers never meet null.
 */
package com.lordenia.model;

import java.util.ArrayList;
import java.util.List;

public class CoachDsBean {

	private String staffName = "";
	private String sex = "";
	private String age = "";
	private String lconPath = "";
	private String memo = "";
	private List<ClassNameList> classNameList = new ArrayList<ClassNameList>();
	private List<RegionNameList> regionNameList = new ArrayList<RegionNameList>();

	public String getStaffName() {
		return staffName;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getLconPath() {
		return lconPath;
	}

	public String getMemo() {
		return memo;
	}

	public List<ClassNameList> getClassNameList() {
		return classNameList;
	}

	public List<RegionNameList> getRegionNameList() {
		return regionNameList;
	}

	public static class ClassNameList {
		private String className = "";

		public String getClassName() {
			return className;
		}
	}

	public static class RegionNameList {
		private String regionName = "";

		public String getRegionName() {
			return regionName;
		}
	}
}
