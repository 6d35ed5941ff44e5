/*
 * Turns a JSON response into exactly one listener call. A resultcode of 0 calls onComplete with
 * the whole object. Any other code first toasts resultmsg, then calls onFault with that code. A
 * null body or missing resultcode throws inside the try, which becomes onError carrying the HTTP
 * status code and message.
 */
package com.lordenia.framework;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lordenia.ui.MToast;

import org.json.JSONObject;

public class MAjaxCallback extends AjaxCallback<JSONObject> {

	private Context context;
	private OnResultReturnListener listener;

	public MAjaxCallback(Context context, OnResultReturnListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void callback(String url, JSONObject json, AjaxStatus status) {
		int code;
		try {
			code = json.getInt("resultcode");
		} catch (Exception e) {
			listener.onError(new MAppException(status.getCode() + " " + status.getMessage(), e));
			return;
		}
		if (code == 0) {
			listener.onComplete(json);
		} else {
			MToast.showToast(context, json.optString("resultmsg"), 2000);
			listener.onFault(code);
		}
	}
}
