package com.lordenia.football;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.androidquery.AQuery;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lordenia.AppTest;
import com.lordenia.footballs.LessonThSsActivity;
import com.lordenia.footballs.R;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.ims.Global;
import com.lordenia.service.UpdateService;
import com.lordenia.ui.UpdateDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class CoachHomeTest extends AppTest {
	/**
	 * Taken once when the class loads. S3's day offsets count from this date.
	 */
	static final LocalDate T = LocalDate.now();
	static final String K1 = "U8精英班", K2 = "U10提高班";
	/** coach S3's lessons (K1 as assistant, K2, K4) in date/time order: day offset, class, button by §4.4, id */
	static final String[][] S3 = { { "-14", K1, "回顾", "L1" }, { "-10", K2, "回顾", "L7" }, { "-3", K1, "修改", "L2" },
			{ "-2", K2, "修改", "L8" }, { "-1", K1, "点名", "L3" }, { "0", K1, "点名", "L4" }, { "0", K2, "训练", "L9" },
			{ "2", K1, "查看", "L5" }, { "3", K2, "备课", "L10" }, { "7", K1, "备课", "L6" }, { "10", "U12暑期班", "备课", "L14" } };

	/**
	 * Any other button, 回顾 or 修改, maps to ClassreviewActivity.
	 */
	static Class<?> route(String b) {
		return b.equals("点名") ? RollcallActivity.class : b.equals("训练") ? TrainActivity.class
				: b.equals("查看") ? LessonEditorActivity.class : b.equals("备课") ? TeachingplanActivity.class
						: ClassreviewActivity.class;
	}

	/** S3's lessons from..to as rows "班级:class|button" joined with "," */
	static String expected(int from, int to) {
		// Example: expected(0, 0) is "班级:U8精英班|点名,班级:U10提高班|训练". It is empty when no lesson is in
		// range.
		String s = "";
		for (String[] l : S3)
			if (Integer.parseInt(l[0]) >= from && Integer.parseInt(l[0]) <= to)
				s += (s.isEmpty() ? "" : ",") + "班级:" + l[1] + "|" + l[2];
		return s;
	}

	/** the list's rows as the texts of the views ids joined with "|", rows joined with "," */
	static String rows(ListView lv, int... ids) {
		String s = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			for (int k = 0; k < ids.length; k++)
				s += (k > 0 ? "|" : i > 0 ? "," : "")
						+ ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(ids[k])).getText();
		return s;
	}

	static Intent tap(Activity a, ListView lv, int i) {
		// Position and id are both i. The row view is null.
		lv.performItemClick(null, i, i);
		return next(a);
	}

	/** opens the class picker with view id, scrolls to item k, confirms */
	static void pickClass(Activity a, int id, int k) {
		click(a, id);
		pickItem(k);
	}

	/** scrolls the open picker dialog to item k, confirms */
	static void pickItem(int k) {
		Dialog d = ShadowDialog.getLatestDialog();
		View p = d.findViewById(R.id.pick1);
		// Drags up one PickerView row (40 dp) per item. With density 1 and k = 2, the move is -80
		// px and selects index 2. A drag past the last item stops at the last.
		float y = 500 - 40 * p.getResources().getDisplayMetrics().density * k;
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
		// The release fires the picker's onSelect before ok is clicked.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
		d.findViewById(R.id.ok).performClick();
		settle();
	}

	/** opens the class picker with view id and cancels it */
	static void cancelPick(Activity a, int id) {
		click(a, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.dis).performClick();
	}

	/** a calendar cell's dot visibility and day colour */
	static String cell(View v) {
		return v.findViewById(R.id.dian).getVisibility() + "|" + ((TextView) v.findViewById(R.id.date_item)).getCurrentTextColor();
	}

	/** moves the home calendar from month cur to ym; checks that exactly the days with S3's lessons have a dot, also
	 * when a cell is drawn over the view of the cell before it, as a grid recycles views */
	static YearMonth month(MainActivity a, YearMonth cur, YearMonth ym) {
		for (; !cur.equals(ym); cur = cur.plusMonths(cur.isBefore(ym) ? 1 : -1))
			click(a, cur.isBefore(ym) ? R.id.record_right : R.id.record_left);
		assertEquals(ym.getYear() + "年" + ym.getMonthValue() + "月", text(a, R.id.record_title));
		AdapterView<?> g = (AdapterView<?>) a.findViewById(R.id.record_gridView);
		View v = null;
		// 42 cells are six rows of seven days.
		for (int i = 0; i < 42; i++) {
			int day = (Integer) g.getAdapter().getItem(i);
			// The cell before this one serves as convertView, as a grid recycles it.
			v = g.getAdapter().getView(i, v, g);
			// Cells before the 7th showing a day above 20 belong to the previous month, and cells
			// after the 20th showing a day below 15 to the next month. Neither is checked.
			if (i < 7 && day > 20 || i > 20 && day < 15)
				continue;
			boolean lesson = false;
			for (String[] l : S3)
				lesson |= T.plusDays(Integer.parseInt(l[0])).equals(ym.atDay(day));
			View fresh = g.getAdapter().getView(i, null, g);
			assertEquals(ym.atDay(day) + "", lesson, fresh.findViewById(R.id.dian).getVisibility() == View.VISIBLE);
			assertEquals(ym.atDay(day) + "", cell(fresh), cell(v));
		}
		return ym;
	}

	/** shows d's month and taps d in the calendar */
	static YearMonth tapDay(MainActivity a, YearMonth cur, LocalDate d) {
		cur = month(a, cur, YearMonth.from(d));
		AdapterView<?> g = (AdapterView<?>) a.findViewById(R.id.record_gridView);
		int i = 0;
		// In the first row, a day above 20 belongs to the previous month. Leading cells come
		// first, so the first remaining match is in the shown month.
		while ((Integer) g.getAdapter().getItem(i) != d.getDayOfMonth() || i < 7 && d.getDayOfMonth() > 20)
			i++;
		g.performItemClick(null, i, i);
		settle();
		return cur;
	}

	/** 13800000003 logs in as staff and switches to coach on 我的: the server keeps staff as the last login role */
	static void switchToCoach() {
		MeMessagesTest.signIn("13800000003", "3");
		MyActivity m = start(MyActivity.class);
		click(m, R.id.image_select);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_lv)).performItemClick(null, 0, 0);
		assertEquals(MainActivity.class.getName(), next(m).getComponent().getClassName());
	}

	/** Job 1: calendar dots over the months, the tiles, the unread dot. */
	@Test
	public void homeCalendarTilesAndUnreadDot() {
		switchToCoach();
		MainActivity a = start(MainActivity.class);
		YearMonth now = YearMonth.now();
		// Visits this month, then the next, then the previous one two steps back.
		month(a, month(a, month(a, now, now), now.plusMonths(1)), now.minusMonths(1));
		int[] tiles = { R.id.rel_1, R.id.rel_2, R.id.image_xunlian, R.id.dianming, R.id.tv_benyue, R.id.image_jiaoan,
				R.id.rel_3, R.id.image_c, R.id.image_msg, R.id.image_my };
		Class<?>[] screens = { LessonActivity.class, LessonActivity.class, TrainActivity.class, RollcallActivity.class,
				MonthClassActivity.class, TeachingplanActivity.class, WonderfulmomentActivity.class,
				AddWonderfulActivity.class, MessageActivity.class, MyActivity.class };
		// Where the intent has no type the value is null. Both sides then end in "null", so the
		// comparison still holds.
		String[] types = { "1", "2", "main", "main", null, "main", null, null, null, null };
		for (int i = 0; i < tiles.length; i++) {
			click(a, tiles[i]);
			Intent n = next(a);
			assertEquals(screens[i].getName() + types[i], n.getComponent().getClassName() + n.getStringExtra("type"));
		}
		// S3 has one unread message (M3); once it is read, the red dot goes
		assertEquals(View.VISIBLE, a.findViewById(R.id.red).getVisibility());
		// Marks M3 read directly. The listener is ignored, and settle waits for the reply.
		Global.msgread(new AQuery(a), "M3", new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
			}

			public void onFault(int resultcode) {
			}

			public void onError(MAppException e) {
			}
		});
		settle();
		// A freshly started home reloads the unread state.
		assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.red).getVisibility());
	}

	/** Job 1 and §4.4: each day's lessons with the button their state gives, each row opening its lesson in the screen
	 * its button names; the class picker. */
	@Test
	public void dayLessonsShowButtonsAndRoute() {
		switchToCoach();
		MainActivity a = start(MainActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertEquals(expected(0, 0), rows(lv, R.id.txt4, R.id.txt6));
		YearMonth cur = YearMonth.now();
		for (String[] l : S3) {
			LocalDate d = T.plusDays(Integer.parseInt(l[0]));
			cur = tapDay(a, cur, d);
			String e = expected(Integer.parseInt(l[0]), Integer.parseInt(l[0]));
			assertEquals(e, rows(lv, R.id.txt4, R.id.txt6));
			// "时间:" plus a yyyy-MM-dd date is 13 characters, taken from the first row.
			assertEquals("时间:" + d, rows(lv, R.id.txt2).substring(0, 13));
			// The row index of this lesson within its day, since day 0 holds two lessons.
			Intent n = tap(a, lv, Arrays.asList(e.split(",")).indexOf("班级:" + l[1] + "|" + l[2]));
			assertEquals(route(l[2]).getName() + l[3], n.getComponent().getClassName() + n.getStringExtra("trainangementId"));
			// Only 查看 rows pass a plan id.
			assertEquals(l[2].equals("查看") ? "P4" : null, n.getStringExtra("id"));
		}
		// the class picker narrows today's list to the picked class: K2 (second) has only the 训练 lesson
		tapDay(a, cur, T);
		// Index 1 is the second class in the picker, K2.
		pickClass(a, R.id.lin_1, 1);
		assertEquals(K2, text(a, R.id.class_name));
		assertEquals("班级:" + K2 + "|训练", rows(lv, R.id.txt4, R.id.txt6));
		// cancelling the picker keeps the picked class
		cancelPick(a, R.id.lin_1);
		// The calendar already shows T's month, so no month step is taken.
		tapDay(a, YearMonth.from(T), T);
		assertEquals("班级:" + K2 + "|训练", rows(lv, R.id.txt4, R.id.txt6));
	}

	/** LessonActivity of the type, range today-14..today+10 set with the date picker, class item k (or none) */
	static LessonActivity lessons(String type, int k) {
		LessonActivity a = start(LessonActivity.class, new Intent().putExtra("type", type));
		// i = 0 sets the start date to T-14 and i = 1 the end date to T+10. The picker takes a
		// 0-based month.
		for (int i = 0; i < 2; i++) {
			click(a, i == 0 ? R.id.image_data_1 : R.id.image_data_2);
			LocalDate d = T.plusDays(i == 0 ? -14 : 10);
			DatePickerDialog p = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("datepicker");
			p.onDayOfMonthSelected(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
			p.getDialog().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
			settle();
		}
		// A negative k leaves the class unset, so all classes are listed.
		if (k >= 0)
			pickClass(a, R.id.rel_1, k);
		// itv_2 runs the query with the chosen range and class.
		click(a, R.id.itv_2);
		return a;
	}

	/** Job 2: 备课 (type 1) and 回顾 (type 2) lists over a picked date range and class, buttons by §4.4, routing. */
	@Test
	public void lessonListsByType() {
		switchToCoach();
		LessonActivity a = lessons("1", -1);
		// Month and day lose a leading zero, and '-' becomes '/'.
		assertEquals(T.minusDays(14).toString().replace("-0", "-").replace('-', '/'), text(a, R.id.txt_data_1));
		ListView lv = (ListView) a.findViewById(R.id.lv);
		// Eleven rows, one for each of S3's lessons from -14 to 10.
		assertEquals("查看教案>>,无备课内容,无备课内容,无备课内容,无备课内容,修改,修改,修改,备课,备课,备课", rows(lv, R.id.txt6));
		String[] r = rows(lv, R.id.txt6, R.id.txt2).split(",");
		// The first row is dated T-14 and the eleventh T+10, so both ends of the range are
		// included.
		assertEquals(T.minusDays(14) + "|" + T.plusDays(10), r[0].split(":")[1].substring(0, 10) + "|" + r[10].split(":")[1].substring(0, 10));
		for (int k = 0; k < r.length; k++) {
			Intent n = tap(a, lv, k);
			Class<?> c = r[k].startsWith("查看教案") ? LessonThSsActivity.class : r[k].startsWith("修改") ? LessonEditorActivity.class
					: r[k].startsWith("备课") ? TeachingplanActivity.class : null;
			// Rows showing 无备课内容 start nothing, so next returns null.
			assertEquals(c == null ? null : c.getName(), n == null ? null : n.getComponent().getClassName());
			// Row 5 is L4 (day 0, K1), opened in the editor with plan P3.
			if (k == 5)
				assertEquals("L4P3", n.getStringExtra("trainangementId") + n.getStringExtra("id"));
		}
		a = lessons("1", 1);
		assertEquals(K2 + ":无备课内容,无备课内容,修改,备课", text(a, R.id.txt_classname) + ":" + rows((ListView) a.findViewById(R.id.lv), R.id.txt6));
		cancelPick(a, R.id.rel_1); // keeps the picked class
		click(a, R.id.itv_2);
		assertEquals(K2 + ":无备课内容,无备课内容,修改,备课", text(a, R.id.txt_classname) + ":" + rows((ListView) a.findViewById(R.id.lv), R.id.txt6));
		// type 2: the lessons up to today with the home buttons (its rows show no text for 点名 and 训练)
		a = lessons("2", -1);
		lv = (ListView) a.findViewById(R.id.lv);
		// Type 2 lists days -14..0. 点名 and 训练 show blank.
		assertEquals(expected(-14, 0).replaceAll("点名|训练", ""), rows(lv, R.id.txt4, R.id.txt6));
		View v = null;
		for (int k = 0; k < lv.getAdapter().getCount(); k++) {
			// The list is in S3's order from -14, so row k is S3[k].
			assertEquals(route(S3[k][2]).getName(), tap(a, lv, k).getComponent().getClassName());
			// a row drawn over the view of the row before it, as a list recycles views, shows the same
			assertEquals(LessonsTest.texts(lv.getAdapter().getView(k, null, lv)), LessonsTest.texts(v = lv.getAdapter().getView(k, v, lv)));
		}
	}

	/** Job 3: this month's timetable (buttons, lesson status against now), all classes, then the picked class. */
	@Test
	public void monthTimetable() {
		switchToCoach();
		MonthClassActivity a = start(MonthClassActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv);
		int from = -14, to = 10;
		// The timetable holds only the current month, so the range is clipped to it.
		while (YearMonth.from(T.plusDays(from)).isBefore(YearMonth.now()))
			from++;
		while (YearMonth.from(T.plusDays(to)).isAfter(YearMonth.now()))
			to--;
		assertEquals(expected(from, to), rows(lv, R.id.txt4, R.id.txt6));
		String st = "";
		for (String[] l : S3)
			if (Integer.parseInt(l[0]) >= from && Integer.parseInt(l[0]) <= to)
				st += (st.isEmpty() ? "" : ",") + (l[0].equals("0") ? "上课中" : l[0].startsWith("-") ? "已下课" : "未上课");
		assertEquals(st, rows(lv, R.id.txt5));
		pickClass(a, R.id.rel_1, 1);
		click(a, R.id.itv_2);
		// Drops the U8 and U12 rows and any trailing comma, leaving only K2's rows.
		String k2 = expected(from, to).replaceAll("班级:U(8|12)[^,]*,?", "").replaceAll(",$", "");
		assertEquals(k2, rows(lv, R.id.txt4, R.id.txt6));
		// cancelling the picker keeps the picked class
		cancelPick(a, R.id.rel_1);
		click(a, R.id.itv_2);
		assertEquals(k2, rows(lv, R.id.txt4, R.id.txt6));
		// with the network gone, a new screen's class list fails to load and its class picker does nothing
		server.stop();
		// Passes as long as the tap throws nothing.
		click(start(MonthClassActivity.class), R.id.rel_1);
	}

	static Dialog updateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof UpdateDialog)
				return d;
		return null;
	}

	/** Job 4: only an older app version (compared as numbers) gets the update dialog; accepting downloads the apk. */
	@Test
	public void updateDialogAndDownload() throws Exception {
		login("13800000002", "2");
		android.content.pm.PackageInfo pi = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Equal (2.0) and newer (10.0) versions get no dialog. Compared as text, "10.0" would sort
		// before "2.0".
		for (String v : new String[] { "2.0", "10.0" }) {
			pi.versionName = v;
			start(MainActivity.class);
			assertEquals(v, null, updateDialog());
		}
		pi.versionName = "1.0";
		MainActivity a = start(MainActivity.class);
		Dialog d = updateDialog();
		assertEquals("V 2.0|1. 新增精彩瞬间\n2. 修复已知问题", ((TextView) d.findViewById(R.id.txt1)).getText() + "|"
				+ ((TextView) d.findViewById(R.id.txt2)).getText());
		d.findViewById(R.id.txt3).performClick();
		String url = SharedPreferencesUtils.reaAPPPATH(a);
		assertEquals(server.baseUrl() + "files/seed/football.apk", url);
		// Robolectric only records the service intent, so the service is built and started here.
		Robolectric.buildService(UpdateService.class, shadowOf(a).getNextStartedService()).create().startCommand(0, 1);
		final Intent[] install = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installed file must match the server's bytes exactly.
		assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}
}
