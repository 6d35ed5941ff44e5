package com.lordenia.framework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.lordenia.ims.Global;
import com.lordenia.model.User;

import java.util.Map;

public class MAQuery<T> {

	/** Form POST (multipart when a value is a File); AQuery leaves out null values. */
	public <K> void ajax(boolean showDialog, AQuery aq, String url, Map<String, Object> params, Class<K> type, AjaxCallback<K> cb) {
		Context c = aq.getContext();
		if (showDialog && c instanceof Activity && !((Activity) c).isFinishing()) {
			ProgressDialog dialog = new ProgressDialog(c);
			dialog.setMessage("加载中...");
			dialog.setCancelable(false);
			cb.progress(dialog);
		}
		aq.ajax(url, params, type, cb);
	}

	/** As ajax, plus the logged-in user's memid and guid unless the caller set them. */
	public <K> void ajax0(boolean showDialog, AQuery aq, String url, Map<String, Object> params, Class<K> type, AjaxCallback<K> cb) {
		User u = Global.getUserInstance();
		if (u != null) {
			if (!params.containsKey("memid")) {
				params.put("memid", u.getMemid());
			}
			if (!params.containsKey("guid")) {
				params.put("guid", u.getGuid());
			}
		}
		ajax(showDialog, aq, url, params, type, cb);
	}

	/** Upload: params hold the File under "file". */
	public <K> void ajax00(boolean showDialog, AQuery aq, String url, Map<String, Object> params, Class<K> type, AjaxCallback<K> cb) {
		ajax(showDialog, aq, url, params, type, cb);
	}
}
