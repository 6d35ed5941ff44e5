/*
 * Edits the signed-in user's name and avatar. Both are loaded from the Global user. Tapping the
 * avatar picks a photo and uploads it, and the returned url becomes icon. Save sends the name and
 * icon; only after the server accepts do the in-memory user and its cached copy change, and then
 * the screen closes.
 */
package com.lordenia.footballs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordenia.football.AddWonderfulActivity;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.User;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;

import org.json.JSONObject;

/** 修改头像和姓名 */
public class UserInfoActivity extends BaseActivity {
	private CircleUserImageView iv_icon;
	/**
	 * Starts as the user's current avatar path, so saving without a new photo resends the existing
	 * one.
	 */
	private String icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		aq.find(R.id.titlebar_title).text("个人信息");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv1.setImageResource(R.drawable.fanhui);
		itv2.setText("保存");
		itv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		icon = Global.getUserInstance().getLconPath();
		iv_icon = (CircleUserImageView) findViewById(R.id.iv_icon);
		iv_icon.setImageUrl(icon);
		aq.find(R.id.ed1).text(Global.getUserInstance().getStaffName());
		iv_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddWonderfulActivity.pick(UserInfoActivity.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with the PHOTO request code starts an upload; a cancel leaves the
		// avatar as it was.
		if (requestCode == AddWonderfulActivity.PHOTO && resultCode == RESULT_OK)
			AddWonderfulActivity.upload(aq, data, "usericon", new OnResultReturnListener() {
				@Override
				public void onComplete(JSONObject d) {
					// A failed upload leaves icon unchanged, so save still sends the last good
					// url.
					icon = d.optString("url");
					iv_icon.setImageUrl(icon);
				}

				@Override
				public void onFault(int resultcode) {
					showToast("头像上传失败");
				}

				@Override
				public void onError(MAppException e) {
					showToast("头像上传失败");
				}
			});
	}

	private void save() {
		// final so the save callback can write the same name the server received.
		final String name = aq.find(R.id.ed1).getText().toString().trim();
		// A blank or whitespace-only name is rejected before any request.
		if (name.length() == 0) {
			showToast("请输入姓名");
			return;
		}
		Global.changeuserinfo(aq, name, icon, new OnResultReturnListener() {
			@Override
			public void onComplete(JSONObject response) {
				// The local user changes only after the server accepts, so a failed save leaves
				// the shown and cached profile intact.
				User user = Global.getUserInstance();
				user.setStaffName(name);
				user.setLconPath(icon);
				// The cache entry is keyed by the user's memid.
				Global.writeCachedUserInfo(user.getMemid(), user);
				showToast("修改成功");
				finish();
			}

			@Override
			public void onFault(int resultcode) {
				showToast("修改失败");
			}

			@Override
			public void onError(MAppException e) {
				showToast("修改失败");
			}
		});
	}
}
