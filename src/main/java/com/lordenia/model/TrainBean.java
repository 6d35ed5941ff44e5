/*
 * Groups a count, a type, and two levels of class id and name with a list of TestItemList entries.
 * All values are strings with plain accessors.
 */
package com.lordenia.model;

import java.util.ArrayList;

public class TrainBean {
	
	/**
	 * count is a String, so any arithmetic needs parsing by the caller. Its starting value ""
	 * would make Integer.parseInt throw NumberFormatException.
	 */
	private String count = "";

	private String testclassFirstId = "";
	private String testclassFirstName = "";
	private String testype = "";
	private String testclassSecondId = "";
	private String testclassSecondName = "";
	public String getTestclassSecondId() {
		return testclassSecondId;
	}

	public void setTestclassSecondId(String testclassSecondId) {
		this.testclassSecondId = testclassSecondId;
	}

	public String getTestclassSecondName() {
		return testclassSecondName;
	}

	public void setTestclassSecondName(String testclassSecondName) {
		this.testclassSecondName = testclassSecondName;
	}

	/**
	 * The list starts as an empty ArrayList, so getTestItemList returns null only after
	 * setTestItemList(null). The getter hands out the field itself, so entries added to the
	 * returned list land in this bean.
	 */
	private ArrayList<TestItemList> testItemList=new ArrayList<TrainBean.TestItemList>();
	
	
	public ArrayList<TestItemList> getTestItemList() {
		return testItemList;
	}

	public void setTestItemList(ArrayList<TestItemList> testItemList) {
		this.testItemList = testItemList;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTestclassFirstId() {
		return testclassFirstId;
	}

	public void setTestclassFirstId(String testclassFirstId) {
		this.testclassFirstId = testclassFirstId;
	}

	public String getTestclassFirstName() {
		return testclassFirstName;
	}

	public void setTestclassFirstName(String testclassFirstName) {
		this.testclassFirstName = testclassFirstName;
	}

	public String getTestype() {
		return testype;
	}

	public void setTestype(String testype) {
		this.testype = testype;
	}

	/**
	 * TestItemList is a non-static inner class, so items are built in code with bean.new
	 * TestItemList(). Unlike the outer fields, its fields have no initial value and read as null
	 * until set.
	 */
	public class TestItemList{
		private String LCON_NAME;
	
		private String testItemId;
		private String testItemName;
		private String LCON_PATH;
		private String SCORE_UNIT;
		
		public String getSCORE_UNIT() {
			return SCORE_UNIT;
		}

		public void setSCORE_UNIT(String sCORE_UNIT) {
			SCORE_UNIT = sCORE_UNIT;
		}

		public String getLCON_NAME() {
			return LCON_NAME;
		}

		public void setLCON_NAME(String lCON_NAME) {
			LCON_NAME = lCON_NAME;
		}

		public String getLCON_PATH() {
			return LCON_PATH;
		}

		public void setLCON_PATH(String lCON_PATH) {
			LCON_PATH = lCON_PATH;
		}

		public String getTestItemId() {
			return testItemId;
		}

		public void setTestItemId(String testItemId) {
			this.testItemId = testItemId;
		}

		public String getTestItemName() {
			return testItemName;
		}

		public void setTestItemName(String testItemName) {
			this.testItemName = testItemName;
		}
		
	}

	
}
