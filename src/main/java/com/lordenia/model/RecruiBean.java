/*
 * Serializable record of a title, content and list of picture entries, each wrapping one LCONURL
 * string. The nested entry implements Serializable too, because serializing the record serializes
 * every list element; both fix serialVersionUID at 1.
 */
package com.lordenia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecruiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = "";
	private String content = "";
	private List<PictureList> pictureList = new ArrayList<PictureList>();

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public List<PictureList> getPictureList() {
		return pictureList;
	}

	public static class PictureList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String LCONURL = "";

		public String getLCONURL() {
			return LCONURL;
		}
	}
}
