/*
 * Gives the same three-way dispatch for a raw string body: it parses the body only to read
 * resultcode. Code 0 passes the body to onComplete, and other codes go to onFault without a toast.
 * An unparsable or null body becomes onError with the status.
 */
package com.lordenia.framework;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class MAjaxCallback2 extends AjaxCallback<String> {

	private OnResultReturnListener2 listener;

	public MAjaxCallback2(OnResultReturnListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void callback(String url, String body, AjaxStatus status) {
		int code;
		try {
			code = new JSONObject(body).getInt("resultcode");
		} catch (Exception e) {
			listener.onError(new MAppException(status.getCode() + " " + status.getMessage(), e));
			return;
		}
		if (code == 0) {
			listener.onComplete(body);
		} else {
			listener.onFault(code);
		}
	}
}
