/*
 * Message record whose id, title, content and date are read-only strings defaulting to ""; only
 * the read flag has a setter, so it alone can change after loading.
 */
package com.lordenia.model;

public class MsgBean {

	private String msgid = "";
	private String title = "";
	private String content = "";
	private String msgdate = "";
	// "Y" read, "N" unread
	private String bl_read = "";

	public String getMsgid() {
		return msgid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getMsgdate() {
		return msgdate;
	}

	public String getBl_read() {
		return bl_read;
	}

	public void setBl_read(String bl_read) {
		this.bl_read = bl_read;
	}
}
