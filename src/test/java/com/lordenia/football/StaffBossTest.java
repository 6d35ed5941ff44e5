package com.lordenia.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.lordenia.AppTest;
import com.lordenia.footballs.BossLessonActivity;
import com.lordenia.footballs.R;
import com.lordenia.footballs.SearchActivity;
import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.ui.PickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Staff and boss screens against the seeded test server; each test logs in first, staff with role
 * "3" and the boss with role "1".
 */
public class StaffBossTest extends AppTest {

	/**
	 * Measures and lays out the whole window at 480 × 2000 px. Pagers, galleries and grids create
	 * child views only during layout, so getChildAt and getChildCount need this first. 2000 px is
	 * tall enough for the short seeded lists to fit.
	 */
	private static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 2000);
	}

	/**
	 * Only for explicit intents: one without a component, such as the photo picker's, would throw
	 * here.
	 */
	private static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Builds a fresh row from the adapter with no recycled view, so a row can be read without the
	 * list being laid out.
	 */
	private static String row(ListView lv, int i, int id) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	/** banner, coach strip, search box (an empty key asks for one), unread dot */
	@Test
	public void personnelHome() throws Exception {
		login("13800000004", "3");
		ActivityController<PersonnelHomeActivity> c = Robolectric.buildActivity(PersonnelHomeActivity.class).setup();
		settle();
		PersonnelHomeActivity a = c.get();
		// Without layout the pager has no page views, and getChildAt(0) is null.
		layout(a);
		ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
		assertEquals(2, vp.getAdapter().getCount());
		vp.getChildAt(0).performClick();
		Intent web = next(a);
		assertEquals(WebViewActivity.class.getName() + "春季招生火热进行中http://www.example.com/news/spring",
				cls(web) + web.getStringExtra("title") + web.getStringExtra("url"));
		ViewGroup strip = (ViewGroup) a.findViewById(R.id.lv);
		strip.getChildAt(1).performClick();
		assertEquals("S3", next(a).getStringExtra("id"));
		EditText ed = (EditText) a.findViewById(R.id.ed1);
		ed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("请输入关键字搜索", toast());
		assertNull(next(a));
		ed.setText("李");
		ed.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Intent s = next(a);
		assertEquals(SearchActivity.class.getName() + "李教练", cls(s) + s.getStringExtra("key") + s.getStringExtra("type"));
		opens(a, new int[] { R.id.image, R.id.image_jiaoan, R.id.image_xi, R.id.image_my, R.id.rel_1, R.id.rel_2,
				R.id.rel_3, R.id.image_msg }, new Class<?>[] { SignupActivity.class, BossLessonActivity.class,
				AddWonderfulActivity.class, MyActivity.class, RecruitstudentsActivity.class, StudentAdminActivity.class,
				WonderfulmomentActivity.class, MessageActivity.class });
		// S4 has one unread message
		assertEquals(View.VISIBLE, a.findViewById(R.id.red).getVisibility());
		// The record changes on the server side. Pausing, resuming and settling lets the screen
		// reload the unread state.
		server.db.find("messages", "memid", "S4").put("bl_read", "Y");
		c.pause().resume();
		settle();
		assertEquals(View.GONE, a.findViewById(R.id.red).getVisibility());
		// the banner turns every 4 s until the screen is closed
		int page = 1 - vp.getCurrentItem();
		// Advancing the main looper's clock runs the delayed turn without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(page, vp.getCurrentItem());
		c.pause().stop().destroy();
		// Another 4 s after destroy must leave the page where it was, so the timer has to stop
		// with the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(page, vp.getCurrentItem());
	}

	@Test
	public void searchFindsOneCoachOrNone() {
		login("13800000004", "3");
		SearchActivity a = start(SearchActivity.class, new Intent().putExtra("key", "张").putExtra("type", "教练"));
		assertEquals("搜索教练", text(a, R.id.titlebar_title));
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("张教练", row(lv, 0, R.id.txt_name));
		assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());
		// A null view is enough, since only the click listener reads the position.
		lv.performItemClick(null, 0, 0);
		assertEquals("S3", next(a).getStringExtra("id"));
		EditText ed = (EditText) a.findViewById(R.id.ed1);
		ed.setText("钱教练");
		ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Settle before reading the list, because the new search reloads it.
		settle();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
	}

	/** moves the picker of the latest dialog down by index rows and confirms */
	private static void pick(int index) {
		Dialog d = ShadowDialog.getLatestDialog();
		PickerView p = (PickerView) d.findViewById(R.id.pick1);
		// Drags upward from y 500 by index rows, taking a row as 40 dp. At density 2 and index 1
		// the drag ends at 420. Index 0 means no movement, which keeps the current item.
		float y = 500 - index * 40 * p.getResources().getDisplayMetrics().density;
		// Touches go straight to the picker in DOWN, MOVE, UP order. MOVE carries the drag and UP
		// ends it.
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
		d.findViewById(R.id.ok).performClick();
	}

	/**
	 * A hidden gallery gives an empty list even if its adapter still holds earlier coaches,
	 * because visibility is checked before each item.
	 */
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
		// The age depends on the birth date and today, so only its digits are matched.
		assertTrue(text(a, R.id.txt_names).matches("李教练/男/\\d+岁"));
		assertEquals("执教地点 : 东区 授课班级 : U8精英班丶U6启蒙班 前职业球员，擅长青少年基础训练", text(a, R.id.txt_didian) + " "
				+ text(a, R.id.txt_shouke) + " " + text(a, R.id.txt_jianjie));
		click(a, R.id.rel_1);
		pick(1);
		assertEquals("足球提高", text(a, R.id.txt_1));
		// A pick alone does not filter; itv_2 applies it. After this course pick both coaches
		// stay.
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("李教练", "张教练"), coaches(a));
		click(a, R.id.rel_2);
		pick(1);
		assertEquals("西区", text(a, R.id.txt_2));
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("张教练"), coaches(a));
		// Laying out and settling lets the gallery reselect, so the profile follows the new first
		// coach.
		layout(a);
		settle();
		assertTrue(text(a, R.id.txt_names).startsWith("张教练/男/"));
		assertEquals("授课班级 : U8精英班丶U10提高班丶U12暑期班", text(a, R.id.txt_shouke));
		click(a, R.id.rel_2);
		// Region row 0 with the same course keeps only 李教练.
		pick(0);
		click(a, R.id.itv_2);
		assertEquals(Arrays.asList("李教练"), coaches(a));
	}

	/**
	 * Clicks item which of the latest list dialog, then settles so any load it starts can finish.
	 */
	private static void item(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		settle();
	}

	/** required fields, purchase form, class, photo; the student then shows in the roster and in my referrals */
	@Test
	public void signUpEnrolsStudent() throws Exception {
		login("13800000004", "3");
		SignupActivity a = start(SignupActivity.class);
		// An empty form fails on name and phone before anything else is checked.
		click(a, R.id.ok);
		assertEquals("请填写学员姓名和监护人电话", toast());
		type(a, R.id.ed1, "林小可");
		type(a, R.id.ed4, "13900000009");
		click(a, R.id.txt_class);
		assertEquals("请先选择报名课程", toast());
		click(a, R.id.ok);
		assertEquals("请选择报名课程和班级", toast());
		// Failed checks must write nothing to the server.
		assertNull(server.db.find("students", "studentName", "林小可"));
		click(a, R.id.txt_cours);
		item(0);
		// another course: until its classes arrive, the class picker offers none of the first course's
		click(a, R.id.txt_cours);
		// There is no settle here. The class picker opens while the new course's classes are still
		// loading, so the first course's classes must already be cleared.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		a.findViewById(R.id.txt_class).performClick();
		assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		settle();
		// Choosing the course fills its hours and price fields: 48 and 180.
		assertEquals("提高班48课时 48 180", text(a, R.id.txt_cours) + " " + text(a, R.id.ed6) + " " + text(a, R.id.ed7));
		click(a, R.id.txt_class);
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		item(1);
		assertEquals("U6启蒙班", text(a, R.id.txt_class));
		type(a, R.id.ed2, "2018-05-01");
		type(a, R.id.ed3, "林大可");
		type(a, R.id.ed5, "父亲");
		a.findViewById(R.id.image_nv).performClick();
		click(a, R.id.image);
		// The photo picker is an implicit intent, so its action is checked instead of its class.
		Intent pick = next(a);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The file holds one word with no whitespace, because Scanner.next() reads back only the
		// first token.
		File f = File.createTempFile("avatar", ".jpg");
		Files.write(f.toPath(), "avatar-bytes".getBytes());
		// Delivers the file as if the picker had returned it.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		settle();
		click(a, R.id.ok);
		assertEquals("报名成功", toast());
		assertTrue(a.isFinishing());
		// The stored photo URL must serve the uploaded bytes unchanged.
		String photo = server.db.find("students", "studentName", "林小可").getString("lconPath");
		assertEquals("avatar-bytes", new Scanner(new URL(photo).openStream()).next());
		// the roster of U6启蒙班, as MyStudensDs opens it
		ClassconsumptionActivity r = start(ClassconsumptionActivity.class,
				new Intent().putExtra("id", "K3").putExtra("name", "U6启蒙班"));
		ListView lv = (ListView) r.findViewById(R.id.lv);
		// Three seeded students plus the new one, who comes last. The new student has 48 hours
		// bought and 48 left, since none are used yet.
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("林小可 48 48", row(lv, 3, R.id.txt1) + " " + row(lv, 3, R.id.txt4) + " " + row(lv, 3, R.id.txt5));
		// the staff member's referrals this month: 4 seeded (1 girl) + the new one
		RecommendActivity m = start(RecommendActivity.class);
		assertEquals("共5人", text(m, R.id.tv1));
		// The new student counts as a girl: 1 seeded + 1 = 2.
		assertEquals("女2人", text(m, R.id.tv3));
		lv = (ListView) m.findViewById(R.id.lv);
		// Row 4, the fifth, is the new student.
		assertEquals("林小可 U6启蒙班 上课中", row(lv, 4, R.id.txt_2) + " " + row(lv, 4, R.id.txt_1) + " " + row(lv, 4, R.id.txt_4));
	}

	/** brochure list → brochure with its photos → a photo full size */
	@Test
	public void recruitBrochures() {
		login("13800000004", "3");
		RecruitstudentsActivity a = start(RecruitstudentsActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("2024年春季招生简章", row(lv, 0, R.id.txt_1));
		lv.performItemClick(null, 0, 0);
		RecruitstudentsDsActivity d = start(RecruitstudentsDsActivity.class, next(a));
		assertEquals("2024年春季招生简章", text(d, R.id.titlebar_title));
		assertTrue(text(d, R.id.tv2).startsWith("招收4-14岁青少年"));
		GridView g = (GridView) d.findViewById(R.id.gridview);
		// The grid makes its child views only once laid out.
		layout(d);
		assertEquals(2, g.getChildCount());
		// Tapping the second photo opens the viewer with every photo's URL, not just the tapped
		// one.
		g.performItemClick(g.getChildAt(1), 1, 0);
		Intent i = next(d);
		List<String> urls = i.getStringArrayListExtra("imageUrls");
		assertEquals(2, urls.size());
		assertEquals(server.baseUrl() + "files/seed/recruit2.png", urls.get(1));
		// The page text is position + 1 over the count: 2/2.
		assertEquals("2/2", text(start(ImageDetailsActivity.class, i), R.id.page_text));
	}

	/** each entry opens its screen, which then starts with the extras it was given */
	@SuppressWarnings("unchecked")
	private static void opens(Activity a, int[] ids, Class<?>[] screens) {
		// ids and screens are parallel arrays, and ids sets the length.
		for (int k = 0; k < ids.length; k++) {
			click(a, ids[k]);
			Intent i = next(a);
			assertEquals(screens[k].getName(), cls(i));
			// Starting each screen with the exact intent it received checks that those extras are
			// enough. A screen that finishes at once fails here.
			Activity s = start((Class<? extends Activity>) screens[k], i);
			assertTrue(screens[k].getName(), !s.isFinishing());
			// The coach screen must also load the full coach list from the extras it got.
			if (s instanceof CoachDsActivity)
				assertEquals(Arrays.asList("李教练", "张教练"), coaches((CoachDsActivity) s));
		}
	}

	/** each entry of the boss home opens its screen with the extras that screen needs */
	@Test
	public void bossHomeEntries() {
		login("13800000001", "1");
		BossHomeActivity a = start(BossHomeActivity.class);
		// The boss starts with an unread message.
		assertEquals(View.VISIBLE, a.findViewById(R.id.red).getVisibility());
		int[] ids = { R.id.image_my, R.id.image_msg, R.id.image_xi, R.id.rel_3, R.id.all_students, R.id.quanbu,
				R.id.all, R.id.jiaoan };
		Class<?>[] screens = { MyActivity.class, MessageActivity.class, AddWonderfulActivity.class,
				WonderfulmomentActivity.class, BossAllStudensActivity.class, All_followStuActivity.class,
				CoachDsActivity.class, BossLessonActivity.class };
		opens(a, ids, screens);
	}
}
