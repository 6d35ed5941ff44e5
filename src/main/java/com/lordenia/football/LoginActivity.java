/*
 * Handles sign-in in two server steps: pressing ok fetches the roles tied to the entered account,
 * then logs in with a role code. The role-list callback stores the roles in list and posts message
 * 1 to the Handler, so handleMessage does the follow-up work. One role logs in at once, and
 * several roles open a bottom sheet to pick one. A successful login saves the entered values and
 * the parsed user, sets the push alias to the member id, and starts the home screen for the
 * returned role code with the task cleared.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.ims.Global;
import com.lordenia.model.LoginBean;
import com.lordenia.model.User;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback{
/**
 * Created with this activity as its Callback, so message 1 from the role-list callback ends up in
 * handleMessage.
 */
private Handler handler;
/**
 * Only created when more than one role comes back; the login success path dismisses it if it
 * exists.
 */
private Dialog dialog;
/**
 * Roles from the last role-list response; handleMessage, the adapter and the item click all index
 * into it by position.
 */
private ArrayList<LoginBean> list= new ArrayList<LoginBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		handler= new Handler(this);
		initview();
	}
	private void initview(){
	aq.find(R.id.ok).clicked(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The checks use exact equality with "", so a field holding only spaces passes and is
			// sent as typed.
			if(aq.find(R.id.ed1).getText().toString().equals("")){
				showToast("请输入您的账号");
			}else if(aq.find(R.id.ed2).getText().toString().equals("")){
				showToast("请输入您的密码");
			}else{
				getStaffRoleList(aq.find(R.id.ed1).getText().toString(), aq.find(R.id.ed2).getText().toString());
			}
			
		}
	});
	}
	/**
	 * Sends the raw field texts; the response's "data" string is parsed into LoginBean entries.
	 */
	private void getStaffRoleList(String mobilephone,String passward){
		Global.getStaffRoleList(aq, mobilephone, passward, new OnResultReturnListener() {
			
			@Override
			public void onFault(int resultcode) {
				
			}
			
			@Override
			public void onError(MAppException exception) {
				showToast("登录失败");
			}
			
			@Override
			public void onComplete(JSONObject jsonObject) {
				String str;
				try {
					str = jsonObject.getString("data");
					// The list is replaced before the message is posted, so handleMessage sees the
					// new roles; if parsing throws, the old list stays and nothing is posted.
					list=JsonUtils.LoginBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1 is acted on; returning false leaves the message to the Handler's default
		// handling.
		switch (msg.what) {
		case 1:
		// With zero roles neither branch runs and nothing further happens.
		if(list.size()>1){
			Dialog();
		}else if(list.size()==1){
			String role = null;
			role=list.get(0).getRole();
		
			String requestfrom = null;
			// Maps the role name to a request code: 老板 gives "1", 教练 gives "2", 工作人员 gives "3";
			// any other name leaves requestfrom null. For example, a single 教练 role logs in with
			// "2".
			if(role.equals("老板")){
				requestfrom = "1";
			}
			if (role.equals("教练")) {
				requestfrom = "2";
			}
			if(role.equals("工作人员")){
				requestfrom = "3";
			}
			// The fields are read again here, so edits made after pressing ok are the ones sent.
			login(aq.find(R.id.ed1).getText().toString(),aq.find(R.id.ed2).getText().toString(), requestfrom);
		}

			
			break;

		default:
			break;
		}
		return false;
	}
	
	/**
	 * Builds a bottom-aligned role picker; tapping a row logs in with that row's role, and the
	 * button only closes the sheet.
	 */
	private void Dialog() {
		dialog = new Dialog(this, R.style.ActionSheet);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.login_dialog, null);
		// The very large minimum width makes the inflated layout stretch to the full window width.
		layout.setMinimumWidth(10000);
		ListView lv=(ListView) layout.findViewById(R.id.login_dialog_lv);
		lv.setAdapter(new DialogAdapter());
		Button dialog_ok=(Button) layout.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String role = null;
				// The position maps straight into list because the ListView has no header rows.
				role=list.get(position).getRole();
			
				String requestfrom = null;
				if(role.equals("老板")){
					requestfrom = "1";
				}
				if (role.equals("教练")) {
					requestfrom = "2";
				}
				if(role.equals("工作人员")){
					requestfrom = "3";
				}
				login(aq.find(R.id.ed1).getText().toString(),aq.find(R.id.ed2).getText().toString(), requestfrom);
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// A negative y combined with BOTTOM gravity pins the window to the bottom edge of the
		// screen.
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		// Touches outside the sheet do not close it; the user must pick a role or press the
		// button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();
	}
	class DialogAdapter extends BaseAdapter{

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call, and convertView is not reused.
			View ItemView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.item_login, null);
			TextView txt=(TextView) ItemView.findViewById(R.id.txt);
			txt.setText(list.get(position).getRole());
			return ItemView;
		}
		
	}
	//登录接口
		private void login(String MOBILEPHONE,String PASSWORD,String REQUESTFROM) {
			// Logs in with the chosen role code; on success it stores state and navigates.
			Global.login(aq, MOBILEPHONE, PASSWORD, REQUESTFROM,
					new OnResultReturnListener() {

						@SuppressLint("InlinedApi")
						@Override
						public void onComplete(JSONObject jsonObject) {
							// Both field values are stored before "data" is parsed, so they are
							// kept even when parsing then fails.
							SharedPreferencesUtils.keepMobile(LoginActivity.this, aq.find(R.id.ed1).getText().toString());
							SharedPreferencesUtils.keeppsd(LoginActivity.this, aq.find(R.id.ed2).getText().toString());
							String str = null;
							try {
								str= jsonObject.getString("data");
								// The parsed User becomes the global instance, and the later steps
								// read memid and requestfrom from it.
								Global.setUserInstance(JsonUtils
										.parse2Obj(str, User.class));

								Global.writeCachedUserInfo(Global
										.getUserInstance().getMemid(), Global
										.getUserInstance());
								
								// 密码无处读取，不再明文存本地
								Global.keepLoginInfo(aq.find(R.id.ed1).getText()
										.toString().trim(), "", Global
										.getUserInstance().getMemid());
								JPushInterface.setAlias(LoginActivity.this,
										Global.getUserInstance()
												.getMemid(),
										new TagAliasCallback() {

											@Override
											public void gotResult(int arg0,
													String arg1,
													Set<String> arg2) {
												// The alias result is ignored.
												return;
											}
										});
							
								SharedPreferencesUtils.keepRole(LoginActivity.this, Global
										.getUserInstance().getRequestfrom());
					
								// Routing uses the role code in the response, not the one sent;
								// codes other than "1" to "3" start no screen. NEW_TASK with
								// CLEAR_TASK empties the back stack, so pressing back will not
								// return to login.
								if (Global
										.getUserInstance().getRequestfrom().equals("1")) {
									goTo(BossHomeActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
								}else if (Global
										.getUserInstance().getRequestfrom().equals("2")) {
									goTo(MainActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
								}else if (Global
										.getUserInstance().getRequestfrom().equals("3")) {
									goTo(PersonnelHomeActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// 只有多角色时才会弹出选择框
							if (dialog != null) {
								dialog.dismiss();
							}
							System.out.println("登录返回信息" + jsonObject);
						}

						@Override
						public void onError(MAppException exception) {
							showToast("登录失败");
						}

						@Override
						public void onFault(int statuscode) {
							// Only fault code -4 shows a message; other codes pass silently.
							if (statuscode == -4) {
								showToast("账号或密码错误");
							}
						}
					});

		}
	
	
}
