/*
 * Resets the password for a phone number. tv_1 requests a verification code for the 11-digit
 * number in ed1, and on success starts a 60-second countdown shown on tv_1. ok validates phone,
 * code, new password and confirmation, then sends them to the server. The two eye icons switch ed3
 * and ed4 between hidden and visible text. The countdown runs on a background thread that posts
 * text updates through mHandler; seconds is shared state where 60 means idle and onDestroy sets 0
 * to end the loop.
 */
package com.lordenia.football;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.ui.ImageTextView;

import org.json.JSONObject;

public class ChangePsdActivity extends BaseActivity {
	/**
	 * Created along with the activity, so runnables posted from the countdown thread run on the
	 * thread that created it and may touch views.
	 */
	private Handler mHandler = new Handler();
	/**
	 * 60 means no countdown is running; values below 60 mean one is in progress.
	 */
	private int seconds = 60;
	private EditText ed3,ed4;
	/**
	 * Whether ed3 (isf) and ed4 (isn) currently show their text in plain form.
	 */
	private boolean isf = false,isn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psd);
		Global.getInstance().addActivity2List(this);
		initTitlebar();
		initview();
	}

	private void initview() {
		ed3 = (EditText) findViewById(R.id.ed3);
		ed4 = (EditText) findViewById(R.id.ed4);
		aq.find(R.id.image_1).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isf == false) {
					aq.find(R.id.image_1).image(R.drawable.on);
					ed3.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Puts the cursor back at the end of the text after the input type changes.
					ed3.setSelection(ed3.getText().toString().length());
					isf = true;
				} else {
					aq.find(R.id.image_1).image(R.drawable.no_on);
					ed3.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed3.setSelection(ed3.getText().toString().length());
					isf = false;
				}
			}
		}) ;
		aq.find(R.id.image_2).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isn == false) {
					aq.find(R.id.image_2).image(R.drawable.on);
					ed4.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ed4.setSelection(ed4.getText().toString().length());
					isn = true;
				} else {
					aq.find(R.id.image_2).image(R.drawable.no_on);
					ed4.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ed4.setSelection(ed4.getText().toString().length());
					isn = false;
				}
			}
		}) ;
		aq.find(R.id.tv_1).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (aq.find(R.id.ed1).getText().toString().equals("")) {
					showToast("请输入手机号");
				} else if (aq.find(R.id.ed1).getText().toString().length() != 11) {
					showToast("请输入正确手机号");
				} else {
					checkmobile();
					
				}
			}
		});
		aq.find(R.id.ok).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first failure is shown as a toast.
				if (aq.find(R.id.ed1).getText().toString().length() != 11) {
					showToast("请填写正确手机号");
				} else if (aq.find(R.id.ed2).getText().toString().equals("")) {
					showToast("请填写验证码");
				} else if (aq.find(R.id.ed3).getText().toString().equals("")) {
					showToast("请填写新密码");
				} else if (aq.find(R.id.ed4).getText().toString().equals("")) {
					showToast("请填写新密码");
				} else if (!aq.find(R.id.ed3).getText().toString()
						.equals(aq.find(R.id.ed4).getText().toString())) {
					showToast("新密码与确认密码不一致");
				} else {
					changepassword();
				}
			}
		});
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("修改密码");
		ImageTextView itv_1 = (ImageTextView) findViewById(R.id.itv_1);
		itv_1.setImageResource(R.drawable.fanhui);
		itv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	// Counts the resend timer down on tv_1 once per second
	class ClassCut implements Runnable
	{
		public void run()
		{
			// Starting from 60, the first pass sets 59 and posts it; after 60 passes the label
			// reads 0, then "重新获取" is posted and seconds is reset to 60. Each posted runnable
			// reads seconds when it runs, not when it is posted.
			while (seconds > 0)
			{
				seconds--;
				mHandler.post(new Runnable()
				{
					public void run()
					{
						aq.find(R.id.tv_1).text(seconds+"");
					}
				});
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			mHandler.post(new Runnable()
			{
				public void run()
				{
					aq.find(R.id.tv_1).text("重新获取");
				}
			});
			// Resetting to 60 marks the countdown idle so the next successful code request can
			// start a new one.
			seconds = 60;
		}
	}
	private void checkmobile() {
		Global.checkmobile(aq, aq.find(R.id.ed1).getText().toString(), "changepassword",
				new OnResultReturnListener() {

					@Override
					public void onComplete(JSONObject response) {
						showToast("验证码已经发送到您的手机上,请注意查收");
						// A code request that succeeds while a countdown is running only shows the
						// toast.
						if (seconds == 60) {// 倒计时未在进行
							new Thread(new ClassCut()).start();
						}
					}

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		// The thread leaves its loop after its current one-second sleep, then still posts the
		// final text and resets seconds to 60.
		seconds = 0;// 结束倒计时线程
		super.onDestroy();
	}

	private void changepassword() {
		// Arguments go in the order new password, confirmation, phone, code; on success only a
		// toast is shown and the screen stays open.
		Global.changepassword(aq, aq.find(R.id.ed3).getText().toString(), aq.find(R.id.ed4).getText().toString(),
				aq.find(R.id.ed1).getText().toString(),aq.find(R.id.ed2).getText().toString(),
				new OnResultReturnListener() {
					@Override
					public void onComplete(JSONObject response) {
						showToast("修改密码成功");
					}

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}
				});
	}
}
