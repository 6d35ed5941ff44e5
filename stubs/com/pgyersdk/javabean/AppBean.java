// Stand-in for the Pgyer SDK's update info bean.
package com.pgyersdk.javabean;

public class AppBean {

	private String downloadURL;

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
}
