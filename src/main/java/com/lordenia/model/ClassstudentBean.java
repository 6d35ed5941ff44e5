/*
 * Holds one class name plus a list of per-student rows, each row a nested object of string fields
 * with plain accessors and no checks. The list is stored by reference as passed, so later changes
 * to the caller's list show through this bean. The list is null, not empty, until set.
 */
package com.lordenia.model;

import java.util.List;

public class ClassstudentBean {

	private String STUDENT_CLASS_NAME;
	private List<Attendancearray> attendancearray;

	public String getSTUDENT_CLASS_NAME() {
		return STUDENT_CLASS_NAME;
	}
	public void setSTUDENT_CLASS_NAME(String sTUDENT_CLASS_NAME) {
		STUDENT_CLASS_NAME = sTUDENT_CLASS_NAME;
	}
	public List<Attendancearray> getAttendancearray() {
		return attendancearray;
	}
	public void setAttendancearray(List<Attendancearray> attendancearray) {
		this.attendancearray = attendancearray;
	}



	/**
	 * This is a non-static inner class, so each instance needs an enclosing ClassstudentBean and
	 * is created as outer.new Attendancearray().
	 */
	public class  Attendancearray{
		private String CLAHOUR;
		private String CONSUME__CLAHOUR;
		private String ClassNum;

		public String getCLAHOUR() {
			return CLAHOUR;
		}
		public void setCLAHOUR(String cLAHOUR) {
			CLAHOUR = cLAHOUR;
		}
		public String getCONSUME__CLAHOUR() {
			return CONSUME__CLAHOUR;
		}
		public void setCONSUME__CLAHOUR(String cONSUME__CLAHOUR) {
			CONSUME__CLAHOUR = cONSUME__CLAHOUR;
		}
		public String getClassNum() {
			return ClassNum;
		}
		public void setClassNum(String classNum) {
			ClassNum = classNum;
		}
		public String getKH() {
			return KH;
		}
		public void setKH(String kH) {
			KH = kH;
		}
		public String getSTUDENT_NAME() {
			return STUDENT_NAME;
		}
		public void setSTUDENT_NAME(String sTUDENT_NAME) {
			STUDENT_NAME = sTUDENT_NAME;
		}
		private String KH;
		private String STUDENT_NAME;
	}
}
