/*
 * Read-only holder of an ad's image URL, title and link, each defaulting to an empty string.
 */
package com.lordenia.model;

public class AdBean {

	private String imgurl = "";
	private String title = "";
	private String link = "";

	public String getImgurl() {
		return imgurl;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
