/*
 * Base for the app's screens: onCreate binds an AQuery to the activity, so subclasses must call
 * super.onCreate before using aq. It also offers navigation and a two-second toast helper.
 */
package com.lordenia.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.androidquery.AQuery;
import com.lordenia.ui.MToast;

public class BaseActivity extends FragmentActivity {

	protected AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq = new AQuery(this);
	}

	public void goTo(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * Reuses the caller's intent so its extras travel along; setClass overrides any target it
	 * already had.
	 */
	public void goTo(Class<?> cls, Intent intent) {
		intent.setClass(this, cls);
		startActivity(intent);
	}

	public void goToForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void showToast(String msg) {
		MToast.showToast(this, msg, 2000);
	}
}
