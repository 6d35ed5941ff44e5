/*
 * Shows the signed-in user's profile page and routes to the screens reachable from it, adjusting
 * labels and entries to the stored role code ("1" boss, "2" coach, "3" staff). The role switch
 * button asks the server for the account's roles using the stored mobile number and password, and
 * keeps them in list. Only when more than one role comes back does it open a bottom sheet whose
 * rows are drawn from that same list. Picking a row saves the new role code globally and in
 * preferences, then restarts at that role's home screen. Avatar and name are refreshed on every
 * resume, and a separate entry checks for a newer app build.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.footballs.UserInfoActivity;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.ims.Global;
import com.lordenia.model.LoginBean;
import com.lordenia.ui.ActionSheet;
import com.lordenia.ui.AlertDialog;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.MDialogListener;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class MyActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected{

	private CircleUserImageView image_head;
	/**
	 * Roles returned by the last role-list request. DialogAdapter and the sheet's click handler
	 * both index into it, so a row position maps directly to the entry it shows.
	 */
	private ArrayList<LoginBean> list = new ArrayList<LoginBean>();

	public MyActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		initview();

	}

	private void initview() {
		image_head = (CircleUserImageView) findViewById(R.id.image_head);

		// Role code "1" hides the students entry entirely, "3" keeps it but relabels it as
		// recommended students, and "2" appends the staff grade name to the role label; any other
		// code leaves the layout defaults.
		if(SharedPreferencesUtils.readRole(this).equals("1")){//判断老板没有我的学员这个点
			aq.find(R.id.tv_content).text("老板");
			aq.find(R.id.rel_mystudens).gone();
		}
		if(SharedPreferencesUtils.readRole(this).equals("3")){
			aq.find(R.id.tv_content).text("工作人员");
			aq.find(R.id.txt_3).text("我推荐的学员");
		}
		if(SharedPreferencesUtils.readRole(this).equals("2")){
			aq.find(R.id.tv_content).text("教练" + "  " + Global.getUserInstance().getStaffGradeName());
		}
		
		// The same entry leads to two screens: coaches (code "2") open their student list tagged
		// with type "main", and every other role that can see it opens the recommendation list.
		aq.find(R.id.rel_mystudens).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharedPreferencesUtils.readRole(MyActivity.this).equals("2")) {
					goTo(MystudentsActivity.class,
							new Intent().putExtra("type", "main"));
				} else {
					goTo(RecommendActivity.class);
				}
			}
		});
		aq.find(R.id.image_head).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(UserInfoActivity.class);
			}
		});
		aq.find(R.id.black).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		aq.find(R.id.image_select).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Credentials come from preferences rather than from any form, so switching roles
				// needs no new login input.
				getStaffRoleList(SharedPreferencesUtils.readmobile(MyActivity.this), SharedPreferencesUtils.readpsd(MyActivity.this));
			} 
		});
		aq.find(R.id.rel_changpsd).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(ChangePsdActivity.class);
			}
		});
		aq.find(R.id.rel_mywonder).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(MyWonderfulmomentActivity.class);
			}
		});
		aq.find(R.id.btn_back).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirm button goes to the login screen; cancel just closes the dialog
				// and this screen stays.
				AlertDialog dialog = new AlertDialog(MyActivity.this, "是否退出当前账号?", "取消", "确定", new MDialogListener() {
					@Override
					public void onYes() {
						goTo(LoginActivity.class);
					}
					@Override
					public void onNO() {
					}
				});
				dialog.show();
			}
		});
		aq.find(R.id.rel_update).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Update();
			}
		});
	}

	/**
	 * Handles a choice from the action sheet: buttons 0, 1 and 2 open the coach, staff and boss
	 * home screens. NEW_TASK with CLEAR_TASK discards the current back stack so the chosen home
	 * becomes its root, and finish() drops this screen as well; any other index does nothing.
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 0:
			goTo(MainActivity.class, new Intent()
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			break;
		case 1:
			goTo(PersonnelHomeActivity.class,
					new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			break;
		case 2:
			goTo(BossHomeActivity.class, new Intent()
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			break;
		}
	}
	/**
	 * Requests every role linked to the given account. Operation faults are ignored and system
	 * errors show a failure toast, so in both cases the sheet never opens.
	 */
	private void getStaffRoleList(String mobilephone, String passward) {
		Global.getStaffRoleList(aq, mobilephone, passward,
				new OnResultReturnListener() {

					@Override
					public void onFault(int resultcode) {
						// 操作错误
					}

					@Override
					public void onError(MAppException e) {
						// 系统错误
						showToast("切换失败");
					}

					@Override
					public void onComplete(JSONObject response) {
						// 解析json数据
						try {
							String str = response.getString("data");
							list = JsonUtils.LoginBean(str);
							// With one role there is nothing to switch to, so no sheet appears: a
							// reply holding coach and staff entries gives size 2 and opens the
							// sheet, while one holding only coach gives 1 and nothing happens.
							if(list.size()>1){//两个以上才弹框，达到切换效果
								Dialog();
							}
						} catch (JSONException e) {
							// If reading the data field fails, only the stack trace is printed;
							// the user sees nothing and the previous list stays in place.
							e.printStackTrace();
						}
					}
				});

	}
	/**
	 * Builds the role picker as a bottom-anchored dialog listing the entries of the list field.
	 */
	private void Dialog() {
		final Dialog dialog = new Dialog(MyActivity.this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout mView = (LinearLayout) inflater.inflate(
				R.layout.login_dialog, null);
		// The oversized minimum width makes the sheet stretch across as much width as the window
		// allows.
		mView.setMinimumWidth(10000);
		ListView lv = (ListView) mView.findViewById(R.id.login_dialog_lv);
		lv.setAdapter(new DialogAdapter());
		Button dialog_ok = (Button) mView.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Matching is on the role's display text, not an id: "老板" maps to code "1" and the
				// boss home, "教练" to "2" and the coach home, and "工作人员" to "3" and the staff home.
				// An unmatched text leaves the sheet open.
				String key = list.get(position).getRole();
				if (key.equals("老板")) {
					dialog.dismiss();
					String requestfrom = "1";
					// The code is written both to the global user and to preferences, so the
					// running session and later reads of the stored role, such as initview's,
					// agree.
					Global.getUserInstance().setRequestfrom(requestfrom);
					SharedPreferencesUtils.keepRole(MyActivity.this, requestfrom);
					goTo(BossHomeActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
				if (key.equals("教练")) {
					dialog.dismiss();
					String requestfrom = "2";
					Global.getUserInstance().setRequestfrom(requestfrom);
					SharedPreferencesUtils.keepRole(MyActivity.this, requestfrom);
					goTo(MainActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
				if (key.equals("工作人员")) {
					dialog.dismiss();
					String requestfrom = "3";
					Global.getUserInstance().setRequestfrom(requestfrom);
					SharedPreferencesUtils.keepRole(MyActivity.this, requestfrom);
					goTo(PersonnelHomeActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		// Outside taps are ignored, so the OK button or a matching role pick is what closes the
		// sheet.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(mView);
		dialog.show();

	}
	/**
	 * Renders one row per role from the list field, inflating a fresh row on each call. getItem
	 * and getItemId return placeholders, which the click handler doesn't need because it reads the
	 * list by position.
	 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = LayoutInflater.from(MyActivity.this).inflate(R.layout.item_login, null);
			TextView txt = (TextView) itemView.findViewById(R.id.txt);
			txt.setText(list.get(position).getRole());
			return itemView;
		}
	}
	private void Update() {
		// Registers with the Pgyer update manager under the package name. The listener then
		// receives either update details or a no-update callback.
		PgyUpdateManager.register(MyActivity.this,"com.lordenia.footballs", new UpdateManagerListener() {
					@Override
					public void onUpdateAvailable(String updateInfo) {
						// The update string is turned into an AppBean before the dialog is built,
						// so the confirm handler can pass its download URL to the download task.
						final AppBean appBean = getAppBeanFromString(updateInfo);
						AlertDialog dialog = new AlertDialog(MyActivity.this, "发现新版本是否更新?", "取消", "确定", new MDialogListener() {
							@Override
							public void onYes() {
								showToast("正在下载");
								startDownloadTask(MyActivity.this, appBean.getDownloadURL());
							}

							@Override
							public void onNO() {
							}
						});
						dialog.show();

					}

					@Override
					public void onNoUpdateAvailable() {
						showToast("当前版本为最新版本");

					}
				});
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the avatar and name reflect whatever the global
		// user holds at that moment.
		image_head.setImageUrl(Global.getUserInstance().getLconPath());
		aq.find(R.id.tv_name).text(Global.getUserInstance().getStaffName());
		super.onResume();
	}

}
