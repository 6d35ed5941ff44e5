/*
 * Home screen for the owner role. onCreate wires each tile to open its screen through go. A back
 * press needs a second press within two seconds before the task is sent to the background. Every
 * resume asks the server for the unread message count to show or hide a red marker.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordenia.footballs.BossLessonActivity;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老板首页
 */
public class BossHomeActivity extends BaseActivity {
	private boolean isPressAgain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss_home);
		go(R.id.image_my, MyActivity.class, null);
		go(R.id.image_msg, MessageActivity.class, null);
		go(R.id.image_xi, AddWonderfulActivity.class, null);
		go(R.id.rel_3, WonderfulmomentActivity.class, null);
		go(R.id.all_students, BossAllStudensActivity.class, null);
		go(R.id.quanbu, All_followStuActivity.class, null);
		// An empty id extra is passed rather than none, so the target always finds the key.
		go(R.id.all, CoachDsActivity.class, new Intent().putExtra("id", ""));
		go(R.id.jiaoan, BossLessonActivity.class, new Intent().putExtra("T", "老板")
				.putExtra("type", "main").putExtra("isExtend", ""));
	}

	/**
	 * Binds a click on the view with the given id; i carries optional extras, and null uses the
	 * plain goTo overload.
	 */
	private void go(int id, final Class<?> c, final Intent i) {
		aq.find(id).clicked(new OnClickListener() {
			public void onClick(View v) {
				if (i == null)
					goTo(c);
				else
					goTo(c, i);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// A second press while the flag is set sends the whole task to the background instead of
		// finishing the activity.
		if (isPressAgain) {
			moveTaskToBack(true);
		} else {
			isPressAgain = true;
			showToast("再次点击退出按钮退出程序");
			// Clears the flag after 2000 ms, so two presses more than two seconds apart each only
			// show the toast.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					isPressAgain = false;
				}
			}, 2000);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the marker reflects messages read elsewhere.
		unreadmsgnum();
		super.onResume();
	}

	private void unreadmsgnum() {
		Global.unreadmsgnum(aq, new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					// data is read as an int; a count of 0 hides the marker with gone, and any
					// positive count shows it.
					if (response.getInt("data") > 0)
						aq.find(R.id.red).visible();
					else
						aq.find(R.id.red).gone();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
