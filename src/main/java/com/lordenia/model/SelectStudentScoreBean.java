/*
 * Holds one student's score row as six string fields with plain accessors. All fields start as
 * empty strings, so getters return "" until set.
 */
package com.lordenia.model;

public class SelectStudentScoreBean {
	
/**
 * Scores are kept as text, so any arithmetic or ranking requires callers to parse them and handle
 * the empty default.
 */
private String comprehScore="";//综合得分
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}


	private String photoName="";//得分签名得分图片返回地址名
	
	private String studentForce="";//学生TDR科目得分
	private String studentId="";//学生Id
	private String studentName="";//学生姓名
	/**
	 * photoPath and photoName are separate fields, and nothing here keeps them in step; setting
	 * one leaves the other unchanged.
	 */
	private String photoPath = "";//签名图片地址
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getComprehScore() {
		return comprehScore;
	}
	public void setComprehScore(String comprehScore) {
		this.comprehScore = comprehScore;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public String getStudentForce() {
		return studentForce;
	}
	public void setStudentForce(String studentForce) {
		this.studentForce = studentForce;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	
	


}
