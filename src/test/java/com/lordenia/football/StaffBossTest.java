package com.lordenia.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.lordenia.AppTest;
import com.lordenia.footballs.R;
import com.lordenia.footballs.SearchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.ui.PickerView;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ListView;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class StaffBossTest extends AppTest {

	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 2000);
	}

	/** the child of the group whose text (or a descendant's) is s */
	private static View child(ViewGroup g, String s) {
		for (int i = 0; i < g.getChildCount(); i++)
			if (has(g.getChildAt(i), s))
				return g.getChildAt(i);
		return null;
	}

	private static boolean has(View v, String s) {
		if (v instanceof TextView)
			return s.equals(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (has(((ViewGroup) v).getChildAt(i), s))
					return true;
		return false;
	}

	private static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void personnelHome() throws Exception {
		login("13800000004", "3");
		ActivityController<PersonnelHomeActivity> c = Robolectric.buildActivity(PersonnelHomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonnelHomeActivity.class)).setup();
		settle();
		PersonnelHomeActivity a = c.get();
		layout(a);
		// banner carousel: the first banner opens its link with its title
		ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
		assertEquals(2, vp.getAdapter().getCount());
		vp.getChildAt(0).performClick();
		Intent web = next(a);
		assertEquals(WebViewActivity.class.getName(), cls(web));
		assertEquals("春季招生火热进行中", web.getStringExtra("title"));
		assertEquals("http://www.example.com/news/spring", web.getStringExtra("url"));
		// coach strip
		child((ViewGroup) a.findViewById(R.id.lv), "张教练").performClick();
		Intent ds = next(a);
		assertEquals(CoachDsActivity.class.getName(), cls(ds));
		assertEquals("S3", ds.getStringExtra("id"));
		// search: an empty key asks for one
		EditText ed = (EditText) a.findViewById(R.id.ed1);
		ed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("请输入关键字搜索", toast());
		assertNull(next(a));
		ed.setText("李");
		ed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Intent s = next(a);
		assertEquals(SearchActivity.class.getName(), cls(s));
		assertEquals("李", s.getStringExtra("key"));
		assertEquals("教练", s.getStringExtra("type"));
		// unread dot: S4 has one unread message
		assertEquals(View.VISIBLE, a.findViewById(R.id.red).getVisibility());
		server.db.find("messages", "memid", "S4").put("bl_read", "Y");
		c.pause().resume();
		settle();
		assertEquals(View.GONE, a.findViewById(R.id.red).getVisibility());
	}

	@Test
	public void searchFindsOneCoachOrNone() {
		login("13800000004", "3");
		SearchActivity a = start(SearchActivity.class, new Intent().putExtra("key", "张").putExtra("type", "教练"));
		assertEquals("搜索教练", text(a, R.id.titlebar_title));
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
		layout(a);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals("S3", next(a).getStringExtra("id"));
		EditText ed = (EditText) a.findViewById(R.id.ed1);
		ed.setText("钱教练");
		ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
	}

	/** moves the picker of the latest dialog down by index rows and confirms */
	private static void pick(int index) {
		Dialog d = ShadowDialog.getLatestDialog();
		PickerView p = (PickerView) d.findViewById(R.id.pick1);
		float h = 40 * p.getResources().getDisplayMetrics().density;
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 - index * h, 0));
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500 - index * h, 0));
		d.findViewById(R.id.ok).performClick();
	}

	private static List<String> coaches(CoachDsActivity a) {
		Gallery g = (Gallery) a.findViewById(R.id.gallery);
		List<String> l = new ArrayList<String>();
		for (int i = 0; g.getVisibility() == View.VISIBLE && i < g.getAdapter().getCount(); i++)
			l.add(((AllStaffIdListBean) g.getAdapter().getItem(i)).getStaffName());
		return l;
	}

	/** coaches filtered by course then region (both in one class); the selected coach's profile */
	@Test
	public void coachFiltersAndProfile() {
		login("13800000004", "3");
		CoachDsActivity a = start(CoachDsActivity.class, new Intent().putExtra("id", "S2"));
		assertEquals(Arrays.asList("李教练", "张教练"), coaches(a));
		assertTrue(text(a, R.id.txt_names).matches("李教练/男/\\d+岁"));
		assertEquals("执教地点 : 东区", text(a, R.id.txt_didian));
		assertEquals("授课班级 : U8精英班丶U6启蒙班", text(a, R.id.txt_shouke));
		assertEquals("前职业球员，擅长青少年基础训练", text(a, R.id.txt_jianjie));
		click(a, R.id.rel_1);
		pick(1);
		assertEquals("足球提高", text(a, R.id.txt_1));
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("李教练", "张教练"), coaches(a));
		click(a, R.id.rel_2);
		pick(1);
		assertEquals("西区", text(a, R.id.txt_2));
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("张教练"), coaches(a));
		layout(a);
		settle();
		assertTrue(text(a, R.id.txt_names).startsWith("张教练/男/"));
		assertEquals("授课班级 : U8精英班丶U10提高班丶U12暑期班", text(a, R.id.txt_shouke));
		click(a, R.id.rel_2);
		pick(0);
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("李教练"), coaches(a));
		click(a, R.id.rel_1);
		pick(0);
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("李教练", "张教练"), coaches(a));
	}

	private static String row(ListView lv, int i, int id) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	private static void item(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		settle();
	}

	/** sign-up: required fields, purchase form, class, photo; the student then shows in the roster and in my referrals */
	@Test
	public void signUpEnrolsStudent() throws Exception {
		login("13800000004", "3");
		SignupActivity a = start(SignupActivity.class);
		int before = server.db.table("students").size();
		click(a, R.id.ok);
		assertEquals("请填写学员姓名和监护人电话", toast());
		((EditText) a.findViewById(R.id.ed1)).setText("林小可");
		((EditText) a.findViewById(R.id.ed4)).setText("13900000009");
		click(a, R.id.txt_class);
		assertEquals("请先选择报名课程", toast());
		click(a, R.id.ok);
		assertEquals("请选择报名课程和班级", toast());
		assertEquals(before, server.db.table("students").size());
		click(a, R.id.txt_cours);
		item(2);
		assertEquals("提高班48课时", text(a, R.id.txt_cours));
		assertEquals("48", text(a, R.id.ed6));
		assertEquals("180", text(a, R.id.ed7));
		click(a, R.id.txt_class);
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("U6启蒙班", items.getAdapter().getItem(1));
		item(1);
		assertEquals("U6启蒙班", text(a, R.id.txt_class));
		((EditText) a.findViewById(R.id.ed2)).setText("2018-05-01");
		((EditText) a.findViewById(R.id.ed3)).setText("林大可");
		((EditText) a.findViewById(R.id.ed5)).setText("父亲");
		a.findViewById(R.id.image_nv).performClick();
		click(a, R.id.image);
		Intent pick = next(a);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File f = File.createTempFile("avatar", ".jpg");
		Files.write(f.toPath(), "avatar-bytes".getBytes());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		settle();
		click(a, R.id.ok);
		assertEquals("报名成功", toast());
		assertTrue(a.isFinishing());
		JSONObject st = server.db.find("students", "studentName", "林小可");
		assertEquals("2", st.getString("sex"));
		assertEquals("avatar-bytes", new String(readUrl(st.getString("lconPath"))));
		// class roster of U6启蒙班 (as MyStudensDs opens it)
		ClassconsumptionActivity r = start(ClassconsumptionActivity.class,
				new Intent().putExtra("id", "K3").putExtra("name", "U6启蒙班"));
		ListView lv = (ListView) r.findViewById(R.id.lv);
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("林小可", row(lv, 3, R.id.txt1));
		assertEquals("48", row(lv, 3, R.id.txt4));
		assertEquals("48", row(lv, 3, R.id.txt5));
		// the staff member's referrals this month
		RecommendActivity m = start(RecommendActivity.class);
		assertEquals("共5人", text(m, R.id.tv1));
		assertEquals("女2人", text(m, R.id.tv3));
		lv = (ListView) m.findViewById(R.id.lv);
		assertEquals("林小可", row(lv, 4, R.id.txt_2));
		assertEquals("U6启蒙班", row(lv, 4, R.id.txt_1));
		assertEquals("上课中", row(lv, 4, R.id.txt_4));
	}

	private static byte[] readUrl(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}
}
