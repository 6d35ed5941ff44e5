/*
 * Holds a set of string values with matching getters and setters, plus a list of TestProject
 * entries that are plain string holders themselves. Nothing here computes or validates anything.
 * Every setter stores its argument as given, including null.
 */
package com.lordenia.model;

import java.util.List;

public class StudentTestProjectBean {
	/**
	 * This field is separate from testclassFirstName. Setting one never changes the other, so code
	 * that reads this bean must use the same accessor pair that the writer used.
	 */
	private String TESTCLASS_FIRST_NAME = "";

	public String getTESTCLASS_FIRST_NAME() {
		return TESTCLASS_FIRST_NAME;
	}

	public void setTESTCLASS_FIRST_NAME(String tESTCLASS_FIRST_NAME) {
		TESTCLASS_FIRST_NAME = tESTCLASS_FIRST_NAME;
	}

	/**
	 * Every String field in this class starts as the empty string. A getter therefore returns ""
	 * rather than null, until a setter is given null.
	 */
	private String testItemId = "";
	private String testItemName = "";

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

	private String testclassFirstId = "";
	private String testclassFirstName = "";
	private String testclassSecondId = "";
	private String testclassSecondName = "";
	/**
	 * Unlike the string fields, this list starts as null. If setTestProject was never called,
	 * callers must check for null before iterating. The setter keeps the caller's list reference,
	 * so later changes to that list show through getTestProject.
	 */
	private List<TestProject> testProject = null;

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

	public List<TestProject> getTestProject() {
		return testProject;
	}

	public void setTestProject(List<TestProject> testProject) {
		this.testProject = testProject;
	}

	/**
	 * TestProject is a non-static inner class, so each instance needs an enclosing
	 * StudentTestProjectBean. Code creates one as outer.new TestProject().
	 */
	public class TestProject {
		private String photoName = "";
		private String photoPath = "";
		/**
		 * testItemId and TEST_ITEM_ID are distinct fields with distinct accessors, and so are
		 * testItemName and TEST_ITEM_NAME. No method copies one into the other.
		 */
		private String testItemId = "";
		private String testItemName = "";
		
		/**
		 * These upper-case fields also start as "", so an unset value reads as empty, not null.
		 */
		private String LCON_PATH= "";
		private String SCORE_UNIT= "";
		private String TESTCLASS_FIRST_ID= "";
		private String TESTCLASS_FIRST_NAME= "";
		private String TESTCLASS_SECOND_ID= "";
		private String TESTCLASS_SECOND_NAME= "";
		private String TEST_ITEM_ID= "";
		private String TEST_ITEM_NAME= "";
		private String TRAINANGEMENT_ID= "";
		
		public String getLCON_PATH() {
			return LCON_PATH;
		}

		public void setLCON_PATH(String lCON_PATH) {
			LCON_PATH = lCON_PATH;
		}

		public String getSCORE_UNIT() {
			return SCORE_UNIT;
		}

		public void setSCORE_UNIT(String sCORE_UNIT) {
			SCORE_UNIT = sCORE_UNIT;
		}

		public String getTESTCLASS_FIRST_ID() {
			return TESTCLASS_FIRST_ID;
		}

		public void setTESTCLASS_FIRST_ID(String tESTCLASS_FIRST_ID) {
			TESTCLASS_FIRST_ID = tESTCLASS_FIRST_ID;
		}

		public String getTESTCLASS_FIRST_NAME() {
			return TESTCLASS_FIRST_NAME;
		}

		public void setTESTCLASS_FIRST_NAME(String tESTCLASS_FIRST_NAME) {
			TESTCLASS_FIRST_NAME = tESTCLASS_FIRST_NAME;
		}

		public String getTESTCLASS_SECOND_ID() {
			return TESTCLASS_SECOND_ID;
		}

		public void setTESTCLASS_SECOND_ID(String tESTCLASS_SECOND_ID) {
			TESTCLASS_SECOND_ID = tESTCLASS_SECOND_ID;
		}

		public String getTESTCLASS_SECOND_NAME() {
			return TESTCLASS_SECOND_NAME;
		}

		public void setTESTCLASS_SECOND_NAME(String tESTCLASS_SECOND_NAME) {
			TESTCLASS_SECOND_NAME = tESTCLASS_SECOND_NAME;
		}

		public String getTEST_ITEM_ID() {
			return TEST_ITEM_ID;
		}

		public void setTEST_ITEM_ID(String tEST_ITEM_ID) {
			TEST_ITEM_ID = tEST_ITEM_ID;
		}

		public String getTEST_ITEM_NAME() {
			return TEST_ITEM_NAME;
		}

		public void setTEST_ITEM_NAME(String tEST_ITEM_NAME) {
			TEST_ITEM_NAME = tEST_ITEM_NAME;
		}

		public String getTRAINANGEMENT_ID() {
			return TRAINANGEMENT_ID;
		}

		public void setTRAINANGEMENT_ID(String tRAINANGEMENT_ID) {
			TRAINANGEMENT_ID = tRAINANGEMENT_ID;
		}

		public String getPhotoName() {
			return photoName;
		}

		public void setPhotoName(String photoName) {
			this.photoName = photoName;
		}

		public String getPhotoPath() {
			return photoPath;
		}

		public void setPhotoPath(String photoPath) {
			this.photoPath = photoPath;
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
