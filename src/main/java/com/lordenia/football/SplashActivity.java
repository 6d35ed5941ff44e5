/*
 * Shows the splash logo and, after one second, either opens the login screen or logs in again with
 * the mobile, password and role saved in shared preferences. A successful login stores the user
 * globally and in the cache, saves the role, and sets the push alias to the member id. It then
 * opens the home screen for role "1", "2" or "3". A fault or error goes back to the login screen.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.ims.Global;
import com.lordenia.model.User;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

	private ImageView iv;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash2);
		iv = (ImageView) findViewById(R.id.iv_logo2);
		handler = new Handler();
		iv.setImageResource(R.drawable.spl_2);

			goWhatActivity();

	}

	// 登陆
	private void goWhatActivity() {
		// The delay keeps the logo up for 1000 ms. A non-empty stored role is taken to mean that
		// credentials were saved by an earlier login.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!SharedPreferencesUtils.readRole(SplashActivity.this)
						.equals("")) {

					String mobile = SharedPreferencesUtils
							.readmobile(SplashActivity.this);
					String psd = SharedPreferencesUtils
							.readpsd(SplashActivity.this);
					String P = SharedPreferencesUtils
							.readRole(SplashActivity.this);
					login(mobile, psd, P);

				} else {
					goTo(LoginActivity.class);
					finish();
				}
			}
		}, 1000);
	}

	// 1、老板，2、教练3、个人
	private void login(String mobilephone, String passward, String requestfrom) {
		Global.login(aq, mobilephone, passward, requestfrom,
				new OnResultReturnListener() {
					// onFault and onError both close the splash and open the login screen; onError
					// shows a toast first.
					@Override
					public void onFault(int resultcode) {
						goTo(LoginActivity.class);
						finish();
					}

					@Override
					public void onError(MAppException e) {
						showToast("登录失败");
						goTo(LoginActivity.class);
						finish();
					}

					@SuppressLint("InlinedApi")
					@Override
					public void onComplete(JSONObject response) {											
							try {
								String str = response.getString("data");
								Global.setUserInstance(JsonUtils.parse2Obj(str, User.class));
								// The user is set globally first because the cache and role-saving
								// calls read it back through getUserInstance.
								Global.writeCachedUserInfo(Global.getUserInstance().getMemid(), Global.getUserInstance());
								SharedPreferencesUtils.keepRole(
										SplashActivity.this, Global
												.getUserInstance()
												.getRequestfrom());// 记录登陆的角色
								// The push alias is the member id, so pushes can target this
								// member. The result callback ignores the outcome.
								JPushInterface.setAlias(SplashActivity.this,
										Global.getUserInstance().getMemid(),
										new TagAliasCallback() {

											@Override
											public void gotResult(int arg0,
													String arg1, Set<String> arg2) {
											}
										});

								// Each home screen is requested with an Intent carrying CLEAR_TASK
								// and NEW_TASK, flags that start it as the root of a fresh task
								// when applied. A requestfrom other than "1", "2" or "3" opens
								// nothing, and the splash stays.
								if (Global.getUserInstance().getRequestfrom().equals("1")) {
									goTo(BossHomeActivity.class, new Intent().setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TASK
													| Intent.FLAG_ACTIVITY_NEW_TASK));
								} else if (Global.getUserInstance().getRequestfrom()
										.equals("2")) {
									goTo(MainActivity.class, new Intent().setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TASK
													| Intent.FLAG_ACTIVITY_NEW_TASK));
								} else if (Global.getUserInstance().getRequestfrom()
										.equals("3")) {
									goTo(PersonnelHomeActivity.class, new Intent().setFlags(
											Intent.FLAG_ACTIVITY_CLEAR_TASK
													| Intent.FLAG_ACTIVITY_NEW_TASK));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}


						System.out.println("登录返回信息" + response);
					}
				});
	}

	/**
	 * Routes from the stored role alone, with no network call, using the same role-to-screen
	 * mapping as the login callback. A non-empty role other than "1", "2" or "3" starts nothing.
	 */
	private void doNewbie() {
		if (!SharedPreferencesUtils.readRole(this).equals("")) {
			if (SharedPreferencesUtils.readRole(this).equals("1")) {
				goTo(BossHomeActivity.class);
				finish();
			} else if (SharedPreferencesUtils.readRole(this).equals("2")) {
				goTo(MainActivity.class);
				finish();
			} else if (SharedPreferencesUtils.readRole(this).equals("3")) {
				goTo(PersonnelHomeActivity.class);
				finish();
			}

		} else {
			goTo(LoginActivity.class);
			finish();
		}
	}
}
