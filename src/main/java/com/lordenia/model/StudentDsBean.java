/*
 * Aggregates one student's detail view as flat string fields plus four lists of row objects, each
 * row type declared here as an inner class. The scalar strings start as empty strings while the
 * four lists start null, so callers must null-check the lists but not the scalars, unless a setter
 * was given null. Lists are stored and returned by reference, never copied.
 */
package com.lordenia.model;

import java.util.List;

public class StudentDsBean {

	/**
	 * CONSUME__CLAHOUR keeps its double underscore in the accessor names too, so the bean property
	 * is CONSUME__CLAHOUR. Renaming the field alone would leave the getter and setter names
	 * unchanged.
	 */
	private String Age="";
	private String CONSUME__CLAHOUR="";
	private String CQCS="";
	private String ClassNum="";
	private String LCON_PATH="";
	private String STARTDATE="";
	//学生主键ID
	private String STUDENT_ID="";
	//学生姓名
	private String STUDENT_NAME="";
	/**
	 * The explicit null means an absent list differs from an empty one, so code that iterates
	 * getAttendancearray or any of the other three lists must check for null first.
	 */
	private List<Attendancearray> attendancearray = null;
	private List<ClassReadingArray> classReadingArray = null;
	private List<Resultsarray> resultsarray = null;
	private List<Bossarray> bossarray = null;
	private String BOSS_ATTENTION="";
	private String COACH_ATTENTION="";
	private String ENDDATE="";
	private String MY_ATTENTION="";
	private String pingjia="";

	public List<Bossarray> getBossarray() {
		return bossarray;
	}

	public void setBossarray(List<Bossarray> bossarray) {
		this.bossarray = bossarray;
	}

	public String getBOSS_ATTENTION() {
		return BOSS_ATTENTION;
	}

	public void setBOSS_ATTENTION(String BOSS_ATTENTION) {
		this.BOSS_ATTENTION = BOSS_ATTENTION;
	}

	public String getCOACH_ATTENTION() {
		return COACH_ATTENTION;
	}

	public void setCOACH_ATTENTION(String COACH_ATTENTION) {
		this.COACH_ATTENTION = COACH_ATTENTION;
	}

	public String getENDDATE() {
		return ENDDATE;
	}

	public void setENDDATE(String ENDDATE) {
		this.ENDDATE = ENDDATE;
	}

	public String getMY_ATTENTION() {
		return MY_ATTENTION;
	}

	public void setMY_ATTENTION(String MY_ATTENTION) {
		this.MY_ATTENTION = MY_ATTENTION;
	}

	public String getPingjia() {
		return pingjia;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or removing from it changes this
	 * bean.
	 */
	public List<ClassReadingArray> getClassReadingArray() {
		return classReadingArray;
	}

	public void setClassReadingArray(List<ClassReadingArray> classReadingArray) {
		this.classReadingArray = classReadingArray;
	}


	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getCONSUME__CLAHOUR() {
		return CONSUME__CLAHOUR;
	}
	public void setCONSUME__CLAHOUR(String cONSUME__CLAHOUR) {
		CONSUME__CLAHOUR = cONSUME__CLAHOUR;
	}
	public String getCQCS() {
		return CQCS;
	}
	public void setCQCS(String cQCS) {
		CQCS = cQCS;
	}
	public String getClassNum() {
		return ClassNum;
	}
	public void setClassNum(String classNum) {
		ClassNum = classNum;
	}
	public String getLCON_PATH() {
		return LCON_PATH;
	}
	public void setLCON_PATH(String lCON_PATH) {
		LCON_PATH = lCON_PATH;
	}
	public String getSTARTDATE() {
		return STARTDATE;
	}
	public void setSTARTDATE(String sTARTDATE) {
		STARTDATE = sTARTDATE;
	}
	public String getSTUDENT_ID() {
		return STUDENT_ID;
	}
	public void setSTUDENT_ID(String sTUDENT_ID) {
		STUDENT_ID = sTUDENT_ID;
	}
	public String getSTUDENT_NAME() {
		return STUDENT_NAME;
	}
	public void setSTUDENT_NAME(String sTUDENT_NAME) {
		STUDENT_NAME = sTUDENT_NAME;
	}
	/**
	 * The element type is the nested StudentDsBean.Attendancearray declared below, not the
	 * identically named type in ClassstudentBean.
	 */
	public List<Attendancearray> getAttendancearray() {
		return attendancearray;
	}
	public void setAttendancearray(List<Attendancearray> attendancearray) {
		this.attendancearray = attendancearray;
	}
	public List<Resultsarray> getResultsarray() {
		return resultsarray;
	}
	public void setResultsarray(List<Resultsarray> resultsarray) {
		this.resultsarray = resultsarray;
	}

	/**
	 * This is a non-static inner class, so instances need an enclosing StudentDsBean, as in
	 * bean.new ClassReadingArray(). Its fields have no initialiser, so they start null, unlike the
	 * outer bean's strings.
	 */
	public class  ClassReadingArray{


        private String ENDDATE;//	课程结束日期

        /**
         * LESSON_REST and LESSON_USE are independent strings; nothing here parses them as numbers
         * or keeps them consistent with each other.
         */
        private String LESSON_REST;//	剩余课
        private String LESSON_USE;//	已上课
        private String STUDENT_CLASS_ID;//	班级记录ID
        private String STUDENT_CLASS_NAME;//	班级名称
		public String getENDDATE() {
			return ENDDATE;
		}
		public void setENDDATE(String eNDDATE) {
			ENDDATE = eNDDATE;
		}
		public String getLESSON_REST() {
			return LESSON_REST;
		}
		public void setLESSON_REST(String lESSON_REST) {
			LESSON_REST = lESSON_REST;
		}
		public String getLESSON_USE() {
			return LESSON_USE;
		}
		public void setLESSON_USE(String lESSON_USE) {
			LESSON_USE = lESSON_USE;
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

	}
	/**
	 * This type differs from ClassstudentBean.Attendancearray despite sharing its simple name. It
	 * carries a date, KH, a serial number and a status, all defaulting to empty strings, so
	 * imports and type references must name the right outer class.
	 */
	public class  Attendancearray{
		private String ATTCLASSDATE="";

		public String getATTCLASSDATE() {
			return ATTCLASSDATE;
		}

		public void setATTCLASSDATE(String ATTCLASSDATE) {
			this.ATTCLASSDATE = ATTCLASSDATE;
		}

		public String getKH() {
			return KH;
		}

		public void setKH(String KH) {
			this.KH = KH;
		}

		public String getSERIAL_NO() {
			return SERIAL_NO;
		}

		public void setSERIAL_NO(String SERIAL_NO) {
			this.SERIAL_NO = SERIAL_NO;
		}

		public String getSTATUS() {
			return STATUS;
		}

		public void setSTATUS(String STATUS) {
			this.STATUS = STATUS;
		}

		/**
		 * These fields are declared after the accessors that use them, which Java allows. Like
		 * ATTCLASSDATE, they default to empty strings.
		 */
		private String KH="";
		private String SERIAL_NO="";
		private String STATUS="";

	}

	/**
	 * This inner class has two string fields, both defaulting to empty strings, and also needs an
	 * enclosing StudentDsBean to construct.
	 */
	public class  Resultsarray {
		private String Custom_test="";

		public String getCustom_test() {
			return Custom_test;
		}

		public void setCustom_test(String Custom_test) {
			this.Custom_test = Custom_test;
		}

		public String getTESTCLASS_FIRST_NAME() {
			return TESTCLASS_FIRST_NAME;
		}

		public void setTESTCLASS_FIRST_NAME(String TESTCLASS_FIRST_NAME) {
			this.TESTCLASS_FIRST_NAME = TESTCLASS_FIRST_NAME;
		}

		private String TESTCLASS_FIRST_NAME="";
	}
	/**
	 * It has the same two fields as Resultsarray plus TESTCLASS_FIRST_ID, but none has an
	 * initialiser, so all three start null here while Resultsarray's start empty. Code that treats
	 * the two row types alike must allow for that difference.
	 */
	public class  Bossarray {
		private String TESTCLASS_FIRST_ID;

		public String getTESTCLASS_FIRST_ID() {
			return TESTCLASS_FIRST_ID;
		}

		public void setTESTCLASS_FIRST_ID(String TESTCLASS_FIRST_ID) {
			this.TESTCLASS_FIRST_ID = TESTCLASS_FIRST_ID;
		}

		public String getCustom_test() {
			return Custom_test;
		}

		public void setCustom_test(String Custom_test) {
			this.Custom_test = Custom_test;
		}

		public String getTESTCLASS_FIRST_NAME() {
			return TESTCLASS_FIRST_NAME;
		}

		public void setTESTCLASS_FIRST_NAME(String TESTCLASS_FIRST_NAME) {
			this.TESTCLASS_FIRST_NAME = TESTCLASS_FIRST_NAME;
		}

		private String Custom_test;
		private String TESTCLASS_FIRST_NAME;
	}

}
