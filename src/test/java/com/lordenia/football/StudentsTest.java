/*
 * End-to-end Robolectric tests of the student screens for the three login roles: "1" for the boss,
 * "2" for the coach and "3" for staff. Lists are read by building each adapter row and taking one
 * TextView's text from every row. A screen is reached by clicking the row that shows a given text
 * and then starting the intent that the click fired. Follows, searches, roll calls and picker
 * choices go through the seeded test server. Later assertions in a test rely on the state that
 * earlier steps left there, so the order of steps matters.
 */
package com.lordenia.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.lordenia.AppTest;
import com.lordenia.adapter.BossAllStudenAdapter;
import com.lordenia.footballs.R;
import com.lordenia.model.BossAllStudenBean;
import com.lordenia.ui.PickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class StudentsTest extends AppTest {

	/**
	 * Builds a fresh view for position k from the adapter instead of reading on-screen children,
	 * so every position is readable; k must be a valid position.
	 */
	private static View row(Activity a, int k) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		return lv.getAdapter().getView(k, null, lv);
	}

	/** the text of view id in every row of the list */
	private static List<String> col(Activity a, int id) {
		List<String> l = new ArrayList<String>();
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// While no adapter is set, this yields an empty list rather than failing.
		for (int k = 0; lv.getAdapter() != null && k < lv.getAdapter().getCount(); k++)
			l.add(((TextView) row(a, k).findViewById(id)).getText().toString());
		return l;
	}

	/** clicks the row whose view id shows the text, then starts the screen it opened */
	private static <T extends Activity> T open(Activity a, int id, String shown, Class<T> cls) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// The match is exact and takes the first row showing the text; a missing text gives -1.
		int k = col(a, id).indexOf(shown);
		// The click passes the freshly built row view, and next(a) then returns the intent it
		// fired; its target class is checked before the screen is started with that same intent
		// and its extras.
		lv.performItemClick(row(a, k), k, 0);
		Intent i = next(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	private static void clickIn(Activity a, int id, String shown, int button) {
		row(a, col(a, id).indexOf(shown)).findViewById(button).performClick();
		// The list is read again only after settle(), which follows every tap and search in these
		// helpers.
		settle();
	}

	private static void search(Activity a, String q, int action) {
		EditText ed = (EditText) a.findViewById(R.id.ed1);
		ed.setText(q);
		// This fires the field's editor-action listener as the keyboard button would; the tests
		// pass IME_ACTION_SEARCH, IME_ACTION_DONE or a bare 3, which is the value of
		// IME_ACTION_SEARCH.
		ed.onEditorAction(action);
		settle();
	}

	/** the title bar's right button label */
	private static String itv2(Activity a) {
		// The label is the text of the first TextView child of the itv_2 container; with none, the
		// result is null.
		ViewGroup g = (ViewGroup) a.findViewById(R.id.itv_2);
		for (int k = 0; k < g.getChildCount(); k++)
			if (g.getChildAt(k) instanceof TextView)
				return ((TextView) g.getChildAt(k)).getText().toString();
		return null;
	}

	/** opens a picker dialog, scrolls to item k and confirms */
	private static void pick(Activity a, int opener, int k) {
		click(a, opener);
		Dialog d = ShadowDialog.getLatestDialog();
		PickerView p = (PickerView) d.findViewById(R.id.pick1);
		// The drag length counts 40 dp per item; at density 2.0 and k 2 it is 160 px, so the
		// finger moves from y 500 to 340.
		float h = 40 * a.getResources().getDisplayMetrics().density * k;
		// Down, move and up at the same x make one upward drag of h; with k 0 the finger lifts
		// where it went down.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 500 - h, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500 - h, 0));
		// Confirming with ok applies the choice; bossFiltersCombine presses dis instead to cancel.
		d.findViewById(R.id.ok).performClick();
	}

	/** coach: classes → roster; a search narrows it; a follow there shows on the detail screen and the boss's followed list */
	@Test
	public void coachRosterSearchFollow() {
		login("13800000002", "2");
		MystudentsActivity my = start(MystudentsActivity.class, new Intent().putExtra("type", "main"));
		assertEquals(Arrays.asList("U8精英班", "U6启蒙班"), col(my, R.id.txt_1));
		// txt_2 holds each class's head count, in the same order as the names above.
		assertEquals(Arrays.asList("4人", "3人"), col(my, R.id.txt_2));
		MyStudensDsActivity ros = open(my, R.id.txt_1, "U8精英班", MyStudensDsActivity.class);
		assertEquals(Arrays.asList("王小明", "李小红", "张小军", "刘小强"), col(ros, R.id.txt_2));
		// This is the follow count of the class before the follow below.
		assertEquals("已关注1人", text(ros, R.id.tv4));
		search(ros, "李", EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("李小红"), col(ros, R.id.txt_2));
		clickIn(ros, R.id.txt_2, "李小红", R.id.lin2);
		// the search stays: 李小红 alone, now followed
		assertEquals("已关注1人", text(ros, R.id.tv4));
		MainStudentsDsActivity ds = open(ros, R.id.txt_2, "李小红", MainStudentsDsActivity.class);
		assertEquals("取消关注 ", itv2(ds));
		// The message argument shows the actual text on failure; startsWith allows more text after
		// the attendance summary.
		assertTrue(text(ds, R.id.tv3), text(ds, R.id.tv3).startsWith("本班出勤1次,消耗1课节,剩余39课时"));

		// The boss's followed list must now include the student the coach followed above, so this
		// half depends on the first.
		login("13800000001", "1");
		All_followStuActivity f = start(All_followStuActivity.class);
		click(f, R.id.lin_2);
		click(f, R.id.itv_2);
		assertEquals(Arrays.asList("王小明", "李小红", "陈小华", "黄小雨"), col(f, R.id.txt_3));
	}

	/** coach's "所有学生": the students of their classes, searched and followed */
	@Test
	public void coachAllStudents() {
		login("13800000002", "2");
		MystudentsActivity my = start(MystudentsActivity.class, new Intent().putExtra("type", "main"));
		click(my, R.id.itv_2);
		AllStudensActivity all = start(AllStudensActivity.class, next(my));
		assertEquals(Arrays.asList("王小明", "李小红", "张小军", "刘小强", "黄小雨", "周小飞"), col(all, R.id.txt_3));
		assertEquals("关注2人", text(all, R.id.tv4));
		search(all, "小明", EditorInfo.IME_ACTION_DONE);
		// After the search, one student is left, and he belongs to both classes, shown joined in
		// one cell.
		assertEquals(Arrays.asList("U8精英班、U6启蒙班"), col(all, R.id.txt_2));
		// The student was followed, and this tap turns his button back to the unfollowed label.
		clickIn(all, R.id.txt_3, "王小明", R.id.lin1);
		assertEquals(Arrays.asList("关注"), col(all, R.id.txt_1));
		assertEquals("关注0人", text(all, R.id.tv4));
	}

	/** staff: a roll call changes the hours on the detail and class-hours screens; left = bought − attended */
	@Test
	public void rollCallChangesHours() {
		login("13800000004", "3");
		StudentAdminActivity adm = start(StudentAdminActivity.class, new Intent().putExtra("title", "学生管理"));
		assertEquals(Arrays.asList("4人", "3人", "3人", "1人"), col(adm, R.id.txt_2));
		MyStudensDsActivity ros = open(adm, R.id.txt_1, "U8精英班", MyStudensDsActivity.class);
		// Baseline before the roll call: 2 attended out of 40 bought, so 38 are left.
		assertEquals("出勤2次,消耗2课节,剩余38课时", text(open(ros, R.id.txt_2, "王小明", ProStudentsDsActivity.class), R.id.tv3));
		click(ros, R.id.add);
		// The intent is kept so the class-hours screen can be started again after the roll call to
		// show fresh data.
		Intent cons = next(ros);
		ClassconsumptionActivity c = start(ClassconsumptionActivity.class, cons);
		assertEquals(Arrays.asList("2", "1", "2"), col(c, R.id.txt2).subList(0, 3));
		assertEquals(Arrays.asList("38", "39", "28"), col(c, R.id.txt5).subList(0, 3));

		login("13800000002", "2");
		// The coach's roll call is submitted through the title bar's right button; the toast
		// confirms the server accepted it.
		RollcallActivity rc = start(RollcallActivity.class, new Intent().putExtra("type", "main"));
		click(rc, R.id.itv_2);
		assertEquals("提交成功", toast());

		login("13800000004", "3");
		c = start(ClassconsumptionActivity.class, cons);
		// 张小军 is on leave: no hour taken
		assertEquals(Arrays.asList("3", "2", "2"), col(c, R.id.txt2).subList(0, 3));
		// Every row must keep left = bought − used; for the first row, 40 bought and 3 used give
		// the 37 that its detail screen shows below.
		List<String> used = col(c, R.id.txt2), bought = col(c, R.id.txt4), left = col(c, R.id.txt5);
		for (int k = 0; k < left.size(); k++)
			assertEquals(Integer.parseInt(bought.get(k)) - Integer.parseInt(used.get(k)), Integer.parseInt(left.get(k)));
		// ros is the roster screen opened before the roll call; opening the detail from it again
		// loads the updated counts.
		assertEquals("出勤3次,消耗3课节,剩余37课时", text(open(ros, R.id.txt_2, "王小明", ProStudentsDsActivity.class), R.id.tv3));
	}

	/** staff: the students they recommended in this month, then in a wider range */
	@Test
	public void recommendationsOfAMonth() {
		login("13800000004", "3");
		RecommendActivity r = start(RecommendActivity.class);
		assertEquals(Arrays.asList("刘小强", "吴小宇", "孙小乐", "钱小多"), col(r, R.id.txt_2));
		assertEquals(Arrays.asList("上课中", "已支付", "待分班", "未支付"), col(r, R.id.txt_4));
		Calendar c = Calendar.getInstance();
		// A date 50 days back takes the range into earlier months. onDateSet is called directly
		// with no picker, and the month is zero-based as Calendar gives it; the itv_2 click then
		// applies the range.
		c.add(Calendar.DATE, -50);
		r.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		click(r, R.id.itv_2);
		assertEquals("共6人", text(r, R.id.tv1));
		assertTrue(col(r, R.id.txt_4).contains("已结课"));
	}

	/** boss: course, class, follow, age filters and the search all narrow together */
	@Test
	public void bossFiltersCombine() {
		login("13800000001", "1");
		BossAllStudensActivity b = start(BossAllStudensActivity.class);
		assertEquals("共13人", text(b, R.id.tv1));
		// a cancelled picker keeps the choice (all classes, all courses)
		for (int opener : new int[] { R.id.rel_2, R.id.rel_1 }) {
			click(b, opener);
			ShadowDialog.getLatestDialog().findViewById(R.id.dis).performClick();
		}
		click(b, R.id.look);
		assertEquals("共13人", text(b, R.id.tv1));
		// Item 0 of rel_1 picks the first course; it is applied only by the look click that
		// follows.
		pick(b, R.id.rel_1, 0);
		click(b, R.id.look);
		assertEquals(Arrays.asList("王小明", "李小红", "张小军", "刘小强", "吴小宇"), col(b, R.id.txt_3));
		// image_1 turns the follow filter on, and it stays on through the course change below.
		click(b, R.id.image_1);
		click(b, R.id.look);
		assertEquals(Arrays.asList("王小明"), col(b, R.id.txt_3));
		pick(b, R.id.rel_1, 1);
		click(b, R.id.look);
		assertEquals(Arrays.asList("王小明", "杨小龙"), col(b, R.id.txt_3));
		// The name search narrows within the filters already applied; the empty search after it
		// clears only the name.
		search(b, "杨", 3);
		assertEquals(Arrays.asList("杨小龙"), col(b, R.id.txt_3));
		search(b, "", 3);
		// The first class, together with the chosen course and the follow filter, leaves no
		// student.
		pick(b, R.id.rel_2, 0);
		click(b, R.id.look);
		assertEquals(Arrays.asList(), col(b, R.id.txt_3));
		pick(b, R.id.rel_2, 2);
		// A second image_1 tap turns the follow filter off again.
		click(b, R.id.image_1);
		click(b, R.id.look);
		assertEquals(3, col(b, R.id.txt_3).size());
		// Picking item 2 of the age picker leaves fewer students, and each remaining age, with its
		// 岁 suffix stripped, is at most 8.
		pick(b, R.id.rel_age_2, 2);
		click(b, R.id.look);
		List<String> ages = col(b, R.id.txt_5);
		assertTrue(ages.size() < 3);
		for (String a : ages)
			assertTrue(a, Integer.parseInt(a.replace("岁", "")) <= 8);
	}

	/** a school with two test categories: the detail screens show those two, and the third score entry does nothing */
	@Test
	public void twoTestCategories() {
		List<JSONObject> tf = server.db.table("testFirst");
		// Every testFirst row from index 2 on is removed from the server's in-memory table before
		// any screen loads; the table needs at least two rows for this call.
		tf.subList(2, tf.size()).clear();
		login("13800000002", "2");
		MystudentsActivity my = start(MystudentsActivity.class, new Intent().putExtra("type", "main"));
		MyStudensDsActivity ros = open(my, R.id.txt_1, "U8精英班", MyStudensDsActivity.class);
		MainStudentsDsActivity m = open(ros, R.id.txt_2, "王小明", MainStudentsDsActivity.class);
		// The third category slot stays empty because only two categories remain.
		assertEquals(Arrays.asList("身体素质", "足球技术", ""), Arrays.asList(text(m, R.id.tv_4), text(m, R.id.tv_5), text(m, R.id.tv_6)));
		// the staff's detail screen takes the same extras
		ProStudentsDsActivity p = start(ProStudentsDsActivity.class, m.getIntent());
		assertEquals(Arrays.asList("身体素质", "足球技术", ""), Arrays.asList(text(p, R.id.tv_4), text(p, R.id.tv_5), text(p, R.id.tv_6)));

		login("13800000001", "1");
		BossStudentsDsActivity ds = open(start(All_followStuActivity.class), R.id.txt_3, "王小明", BossStudentsDsActivity.class);
		assertEquals(Arrays.asList("身体素质", "足球技术", ""), Arrays.asList(text(ds, R.id.tv_1_1), text(ds, R.id.tv_1_2), text(ds, R.id.tv_1_3)));
		click(ds, R.id.tv_2_3);
		// next returns null, so tapping the empty third score entry started no screen.
		assertNull(next(ds));
	}

	/** with the server down the details and pickers never load: follow, score entry and pickers do nothing */
	@Test
	public void tapsAfterFailedLoads() {
		login("13800000002", "2");
		MystudentsActivity my = start(MystudentsActivity.class, new Intent().putExtra("type", "main"));
		MyStudensDsActivity ros = open(my, R.id.txt_1, "U8精英班", MyStudensDsActivity.class);
		((ListView) ros.findViewById(R.id.lv)).performItemClick(row(ros, 0), 0, 0);
		Intent i = next(ros);
		server.stop();
		MainStudentsDsActivity m = start(MainStudentsDsActivity.class, i);
		click(m, R.id.itv_2);
		// The follow state never loaded, so the button label stays empty and tapping it changes
		// nothing.
		assertEquals("", itv2(m));
		ProStudentsDsActivity p = start(ProStudentsDsActivity.class, i);
		click(p, R.id.itv_2);
		assertEquals("", itv2(p));
		// The boss detail intent is built by hand with the extras named sutdentid and banjiid, as
		// that screen reads them.
		BossStudentsDsActivity ds = start(BossStudentsDsActivity.class, new Intent().putExtra("sutdentid", "ST1").putExtra("banjiid", "K1"));
		click(ds, R.id.itv_2);
		assertEquals("", itv2(ds));
		click(ds, R.id.tv_2_1);
		assertNull(next(ds));
		BossAllStudensActivity b = start(BossAllStudensActivity.class);
		for (int opener : new int[] { R.id.rel_2, R.id.rel_1 }) {
			// The latest dialog is recorded before each tap; getting the same one back means the
			// picker opened no new dialog, since its choices never loaded.
			Dialog d = ShadowDialog.getLatestDialog();
			click(b, opener);
			assertEquals(d, ShadowDialog.getLatestDialog());
		}
	}

	/** the shared boss row adapter: a follow tap turns its row's button to 取消 */
	@Test
	public void bossAdapterFollow() {
		login("13800000001", "1");
		BossAllStudensActivity b = start(BossAllStudensActivity.class);
		BossAllStudenBean s = new BossAllStudenBean();
		s.setSTUDENT_ID("ST2");
		s.setBOSS_ISFOLLOW("0");
		s.setGRADE_ISFOLLOW("0");
		// The adapter gets a one-row list built by hand, with both follow flags "0", and the boss
		// screen as its context.
		BossAllStudenAdapter ad = new BossAllStudenAdapter(new ArrayList<BossAllStudenBean>(Arrays.asList(s)), b);
		ListView lv = (ListView) b.findViewById(R.id.lv);
		ad.getView(0, null, lv).findViewById(R.id.lin1).performClick();
		settle();
		// A second getView builds a new row from the adapter's data, so the 取消 label shows that
		// the follow tap changed the bean itself, not only the old view.
		assertEquals("取消", ((TextView) ad.getView(0, null, lv).findViewById(R.id.txt_1)).getText().toString());
	}

	/** boss: a student's detail, its score page, and an unfollow that leaves the followed list */
	@Test
	public void bossStudentDetail() {
		login("13800000001", "1");
		All_followStuActivity f = start(All_followStuActivity.class);
		assertEquals(Arrays.asList("王小明", "陈小华", "杨小龙", "黄小雨"), col(f, R.id.txt_3));
		BossStudentsDsActivity ds = open(f, R.id.txt_3, "王小明", BossStudentsDsActivity.class);
		// The attendance summary reads 1 attended and 19 left for the first student.
		assertEquals("出勤1次,消耗1课时,剩余19课时", text(ds, R.id.tv3));
		assertEquals("身体素质", text(ds, R.id.tv_1_1));
		assertTrue(text(ds, R.id.tv_2_1), text(ds, R.id.tv_2_1).contains("立定跳远 150"));
		click(ds, R.id.tv_2_1);
		Intent web = next(ds);
		// The score-page URL is built from the member id, the guid, the student id and the test
		// category id.
		assertEquals("http://scores.example/webpage/student/score.jsp?memid=S1&guid=guid-s1-7f3a&studentId=ST1&studentClassId=TF1",
				web.getStringExtra("url"));
		assertEquals("身体素质", text(start(WebViewActivity.class, web), R.id.titlebar_title));
		assertEquals("取消关注 ", itv2(ds));
		// The tap unfollows the student, and the label returns to 关注.
		click(ds, R.id.itv_2);
		assertEquals("关注 ", itv2(ds));
		click(f, R.id.lin_1);
		click(f, R.id.itv_2);
		// The list is read again on f after the lin_1 and itv_2 taps, and the unfollowed student
		// must no longer be in it.
		assertEquals(Arrays.asList("杨小龙"), col(f, R.id.txt_3));
	}
}
