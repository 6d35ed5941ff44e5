/*
 * Models a three-level tree of strings. The outer bean holds a name, a type, a memo and a request
 * time, plus a list of ThplanList entries. Each ThplanList holds its own list of photo entries and
 * its own list of video entries. All values pass through the setters untouched, and every field,
 * lists included, starts as null.
 */
package com.lordenia.model;

import java.util.List;

public class ThplanMainInfoBean {
	private String memo;
	private String reqtime;
	private String thplanMainName;
	private String thptype;
	/**
	 * This list starts as null. Callers walking the tree must check for null here and again at
	 * each nested photo and video list.
	 */
	private List<ThplanList> thplanList;
	
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getReqtime() {
		return reqtime;
	}

	public void setReqtime(String reqtime) {
		this.reqtime = reqtime;
	}

	public String getThplanMainName() {
		return thplanMainName;
	}

	public void setThplanMainName(String thplanMainName) {
		this.thplanMainName = thplanMainName;
	}

	public String getThptype() {
		return thptype;
	}

	public void setThptype(String thptype) {
		this.thptype = thptype;
	}

	public List<ThplanList> getThplanList() {
		return thplanList;
	}

	public void setThplanList(List<ThplanList> thplanList) {
		this.thplanList = thplanList;
	}
	
	/**
	 * ThplanList, ThplanPhotoList and ThplanVideoList are all non-static inner classes of
	 * ThplanMainInfoBean, not of each other. Creating any of them in code needs a
	 * ThplanMainInfoBean instance, for example info.new ThplanPhotoList().
	 */
	public class ThplanList {
		private String memo;
		private String thplanListName;
		private String thplanListNo;
		private List<ThplanPhotoList> thplanPhotoList;
		private List<ThplanVideoList> thplanVideoList;
		
		public String getMemo() {
			return memo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public String getThplanListName() {
			return thplanListName;
		}

		public void setThplanListName(String thplanListName) {
			this.thplanListName = thplanListName;
		}

		public String getThplanListNo() {
			return thplanListNo;
		}

		public void setThplanListNo(String thplanListNo) {
			this.thplanListNo = thplanListNo;
		}

		public List<ThplanPhotoList> getThplanPhotoList() {
			return thplanPhotoList;
		}

		public void setThplanPhotoList(List<ThplanPhotoList> thplanPhotoList) {
			this.thplanPhotoList = thplanPhotoList;
		}

		public List<ThplanVideoList> getThplanVideoList() {
			return thplanVideoList;
		}

		public void setThplanVideoList(List<ThplanVideoList> thplanVideoList) {
			this.thplanVideoList = thplanVideoList;
		}
	}
	
	public class ThplanPhotoList{
		private String photoName;
		private String photoPath;
		/**
		 * Each photo entry carries its own thplanListNo. Nothing here checks that it equals the
		 * number of the ThplanList whose list holds it.
		 */
		private String thplanListNo;
		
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

		public String getThplanListNo() {
			return thplanListNo;
		}

		public void setThplanListNo(String thplanListNo) {
			this.thplanListNo = thplanListNo;
		}
	}
	
	public class ThplanVideoList {
		/**
		 * Video entries carry the same independent thplanListNo field as photo entries, with no
		 * check against the owning ThplanList.
		 */
		private String thplanListNo;
		private String videoName;
		private String videoPath;
		
		public String getThplanListNo() {
			return thplanListNo;
		}

		public void setThplanListNo(String thplanListNo) {
			this.thplanListNo = thplanListNo;
		}

		public String getVideoName() {
			return videoName;
		}

		public void setVideoName(String videoName) {
			this.videoName = videoName;
		}

		public String getVideoPath() {
			return videoPath;
		}

		public void setVideoPath(String videoPath) {
			this.videoPath = videoPath;
		}
	}
}
