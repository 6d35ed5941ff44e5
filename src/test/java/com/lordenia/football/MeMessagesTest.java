package com.lordenia.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.lordenia.AppTest;
import com.lordenia.footballs.R;
import com.lordenia.footballs.UserInfoActivity;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.ims.Global;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

public class MeMessagesTest extends AppTest {

	/** logs in and keeps mobile, password and role as LoginActivity does */
	static void signIn(String mobile, String role) {
		login(mobile, role);
		Application c = RuntimeEnvironment.getApplication();
		SharedPreferencesUtils.keepMobile(c, mobile);
		SharedPreferencesUtils.keeppsd(c, "123456");
		SharedPreferencesUtils.keepRole(c, role);
	}

	static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void myPageEntriesRoleSwitchUpdateAndLogout() {
		signIn("13800000003", "2");
		MyActivity a = start(MyActivity.class);
		assertEquals("张教练", text(a, R.id.tv_name));
		assertEquals("教练  中级教练", text(a, R.id.tv_content));
		click(a, R.id.rel_mystudens);
		Intent i = next(a);
		assertEquals(MystudentsActivity.class.getName(), cls(i));
		assertEquals("main", i.getStringExtra("type"));
		click(a, R.id.rel_changpsd);
		assertEquals(ChangePsdActivity.class.getName(), cls(next(a)));
		click(a, R.id.rel_mywonder);
		assertEquals(MyWonderfulmomentActivity.class.getName(), cls(next(a)));
		click(a, R.id.rel_update);
		assertEquals("当前版本为最新版本", toast());
		// two roles: the dialog, then the picked role's home
		click(a, R.id.image_select);
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_lv);
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 0);
		assertEquals(PersonnelHomeActivity.class.getName(), cls(next(a)));
		assertEquals("3", Global.getUserInstance().getRequestfrom());
		assertTrue(a.isFinishing());

		// staff: recommendations; log out after the confirm
		a = start(MyActivity.class);
		assertEquals("我推荐的学员", text(a, R.id.txt_3));
		click(a, R.id.rel_mystudens);
		assertEquals(RecommendActivity.class.getName(), cls(next(a)));
		click(a, R.id.btn_back);
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_2).performClick();
		assertEquals(LoginActivity.class.getName(), cls(next(a)));
	}

	@Test
	public void logoutForgetsTheUser() {
		signIn("13800000002", "2");
		Global.logout();
		assertEquals(null, Global.getUserInstance());
		assertFalse(Global.getInstance().isLogin());
	}

	@Test
	public void singleRoleGetsNoSwitchDialog() {
		signIn("13800000002", "2");
		MyActivity a = start(MyActivity.class);
		click(a, R.id.image_select);
		assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_lv));
		assertEquals(null, next(a));
	}

	@Test
	public void roleSwitchWithoutServerSaysSo() {
		signIn("13800000003", "2");
		MyActivity a = start(MyActivity.class);
		server.stop();
		click(a, R.id.image_select);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toast() != null;
			}
		});
		assertEquals("切换失败", toast());
	}

	@Test
	public void newNameAndAvatarShownOnMyPage() throws Exception {
		signIn("13800000002", "2");
		ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity a = c.get();
		settle();
		click(a, R.id.image_head);
		UserInfoActivity u = start(UserInfoActivity.class, next(a));
		assertEquals("李教练", text(u, R.id.ed1));
		((EditText) u.findViewById(R.id.ed1)).setText("李大教练");
		click(u, R.id.iv_icon);
		File f = File.createTempFile("head", ".jpg");
		shadowOf(u).receiveResult(next(u), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		settle();
		click(u, R.id.itv_2);
		assertEquals("修改成功", toast());
		assertTrue(u.isFinishing());
		c.pause().resume();
		assertEquals("李大教练", text(a, R.id.tv_name));
		String url = Global.getUserInstance().getLconPath();
		assertTrue(url, url.startsWith(server.baseUrl() + "files/usericon/"));
		// the avatar's Glide request loads the new url
		Object req = a.findViewById(R.id.image_head).getTag();
		Field m = req.getClass().getDeclaredField("model");
		m.setAccessible(true);
		assertEquals(url, m.get(req));
		JSONObject s = server.db.find("staff", "memid", "S2");
		assertEquals("李大教练", s.getString("staffName"));
		assertEquals(url, s.getString("lconPath"));
	}

	/** logs in on the login screen: its next screen, null if refused */
	static Intent loginWith(String pwd) {
		LoginActivity l = start(LoginActivity.class);
		fill(l, "13800000002", pwd);
		click(l, R.id.ok);
		return next(l);
	}

	static void fill(Activity a, String... v) {
		int[] ids = { R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4 };
		for (int k = 0; k < v.length; k++)
			((EditText) a.findViewById(ids[k])).setText(v[k]);
	}

	@Test
	public void passwordChangedWithSmsCode() throws Exception {
		signIn("13800000002", "2");
		ChangePsdActivity a = start(ChangePsdActivity.class);
		fill(a, "13800000002");
		click(a, R.id.tv_1);
		assertEquals("验证码已经发送到您的手机上,请注意查收", toast());
		String code = server.db.find("smscodes", "mobile", "13800000002").getString("code");
		fill(a, "13800000002", code, "654321", "654321");
		click(a, R.id.ok);
		assertEquals("修改密码成功", toast());
		assertEquals(null, loginWith("123456"));
		assertEquals(MainActivity.class.getName(), cls(loginWith("654321")));
	}

	@Test
	public void passwordFormRefusesBadFields() {
		signIn("13800000002", "2");
		ChangePsdActivity a = start(ChangePsdActivity.class);
		click(a, R.id.tv_1);
		assertEquals("请输入手机号", toast());
		fill(a, "1380000");
		click(a, R.id.tv_1);
		assertEquals("请输入正确手机号", toast());
		String[][] cases = { { "1380000", "1", "a", "a" }, { "13800000002", "", "a", "a" },
				{ "13800000002", "1", "", "a" }, { "13800000002", "1", "a", "" }, { "13800000002", "1", "a", "b" } };
		String[] toasts = { "请填写正确手机号", "请填写验证码", "请填写新密码", "请填写新密码", "新密码与确认密码不一致" };
		for (int k = 0; k < cases.length; k++) {
			fill(a, cases[k]);
			click(a, R.id.ok);
			assertEquals(toasts[k], toast());
		}
		// a wrong code: the server refuses, the password stays
		fill(a, "13800000002", "000000", "654321", "654321");
		click(a, R.id.ok);
		assertEquals("验证码错误或已过期", toast());
		assertEquals(MainActivity.class.getName(), cls(loginWith("123456")));
	}

	static View dot(ListView lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv).findViewById(R.id.dian);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void messagesReadThenSwipeDeleted() {
		signIn("13800000002", "2");
		MessageActivity a = start(MessageActivity.class);
		// the screen asks for the list and the unread count at once; a pull to refresh shows both once they are in
		a.onRefresh();
		settle();
		assertEquals("1条未读,1条已读", text(a, R.id.txt1));
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(View.VISIBLE, dot(lv, 1).getVisibility());
		assertEquals(View.INVISIBLE, dot(lv, 2).getVisibility());
		lv.performItemClick(null, 1, 0);
		Intent i = next(a);
		assertEquals(SystemMessageDetailActivity.class.getName(), cls(i));
		settle();
		a.onRefresh();
		settle();
		assertEquals("0条未读,2条已读", text(a, R.id.txt1));
		assertEquals(View.INVISIBLE, dot(lv, 1).getVisibility());
		SystemMessageDetailActivity d = start(SystemMessageDetailActivity.class, i);
		assertEquals("排课通知", text(d, R.id.tv1));
		assertEquals("下周起周六上午增加一节训练课。\n请提前备课。", text(d, R.id.tv3));

		// swipe the first row left, then its delete button
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		View row = lv.getChildAt(1);
		float y = row.getTop() + row.getHeight() / 2f;
		touch(lv, MotionEvent.ACTION_DOWN, 400, y);
		touch(lv, MotionEvent.ACTION_MOVE, 200, y);
		touch(lv, MotionEvent.ACTION_UP, 200, y);
		View del = row.findViewById(R.id.delete);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		settle();
		assertEquals("刪除成功", toast());
		assertEquals("0条未读,1条已读", text(a, R.id.txt1));
		assertEquals("1", server.db.find("messages", "msgid", "M1").optString("deleted"));
	}

	@Test
	public void pullToRefreshCountsAMessageReadElsewhere() throws Exception {
		signIn("13800000002", "2");
		MessageActivity a = start(MessageActivity.class);
		// M1 read on another device
		server.db.find("messages", "msgid", "M1").put("bl_read", "Y");
		a.onRefresh();
		settle();
		assertEquals("0条未读,2条已读", text(a, R.id.txt1));
	}

	@Test
	public void openedNotificationMarksReadAndOpensDetail() {
		signIn("13800000002", "2");
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"entrytype\":\"none\",\"msgid\":\"M1\"}"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.db.find("messages", "msgid", "M1").optString("bl_read").equals("Y");
			}
		});
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(SystemMessageDetailActivity.class.getName(), cls(i));
		SystemMessageDetailActivity d = start(SystemMessageDetailActivity.class, i);
		assertEquals("排课通知", text(d, R.id.tv1));
	}
}
