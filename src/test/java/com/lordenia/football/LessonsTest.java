package com.lordenia.football;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lordenia.AppTest;
import com.lordenia.footballs.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

/** Roll call, training, stopwatch, class review and plan video. */
public class LessonsTest extends AppTest {

	static View row(Activity a, int list, int k) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(list);
		return lv.getAdapter().getView(k, null, lv);
	}

	/** visible texts under v, run together */
	static String texts(View v) {
		// A hidden view contributes nothing, and neither do its children.
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		String s = "";
		// A view that is neither a TextView nor a ViewGroup yields "".
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static String rows(Activity a, int list) {
		String s = "";
		for (int k = 0; k < ((AdapterView<?>) a.findViewById(list)).getCount(); k++)
			s += texts(row(a, list, k)) + "|";
		return s;
	}

	/** the first row of the list showing all the texts */
	static int find(Activity a, int list, String... s) {
		String[] r = rows(a, list).split("\\|");
		for (int k = 0; k < r.length; k++) {
			boolean ok = true;
			for (String x : s)
				ok &= r[k].contains(x);
			if (ok)
				return k;
		}
		throw new AssertionError(Arrays.toString(s) + " not in " + Arrays.toString(r));
	}

	static void pick(Activity a, int list, String... s) {
		((AdapterView<?>) a.findViewById(list)).performItemClick(null, find(a, list, s), 0);
		settle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) throws Exception {
		Intent i = next(from);
		// Starts the recorded intent with its extras intact.
		return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
	}

	static boolean absent(Activity a, int list, String name) {
		// A visible image_2 marks the student absent.
		return row(a, list, find(a, list, name)).findViewById(R.id.image_2).getVisibility() == View.VISIBLE;
	}

	/** runs the clock in 100 ms steps: one stopwatch tick each */
	static void run(long ms) {
		// A duration that is not a multiple of 100 ms rounds up by one step.
		for (long t = 0; t < ms; t += 100)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void type(View row, int id, String s) {
		((EditText) row.findViewById(id)).setText(s);
	}

	/** coach S2's home; tests of the home tiles skip from 23:59, when the tiles' lesson is L12, not L4 */
	static MainActivity coachHome(boolean tiles) {
		assumeTrue(!tiles || now().compareTo("23:59") < 0);
		login("13800000002", "2");
		return start(MainActivity.class);
	}

	static String now() {
		// HH:mm is zero-padded, so comparing strings orders the times.
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	@Test
	public void rollCallIsSavedAndShownAgain() throws Exception {
		MainActivity home = coachHome(true);
		pick(home, R.id.lv, "U8精英班", "点名");
		RollcallActivity a = open(home);
		assertEquals("U8精英班", text(a, R.id.tv1));
		assertEquals("共4名,出勤4名", text(a, R.id.tv_1));
		pick(a, R.id.lv, "李小红");
		assertEquals("共4名,出勤3名", text(a, R.id.tv_1));
		click(a, R.id.itv_2);
		assertEquals("提交成功", toast());
		// the lesson's button moved on; the home tile opens the lesson again with the saved attendance
		home = start(MainActivity.class);
		find(home, R.id.lv, "U8精英班", "训练");
		click(home, R.id.dianming);
		a = open(home);
		assertEquals("共4名,出勤3名", text(a, R.id.tv_1));
		assertTrue(absent(a, R.id.lv, "李小红"));
		// a row says 出勤 for a present student, nothing for an absent one, 请假 for one on leave
		find(a, R.id.lv, "王小明", "出勤");
		assertFalse(texts(row(a, R.id.lv, find(a, R.id.lv, "李小红"))).contains("出勤"));
		find(a, R.id.lv, "张小军", "请假");
	}

	@Test
	public void rollCallIsRefusedBeforeTheStartTime() throws Exception {
		MainActivity home = coachHome(false);
		pick(home, R.id.lv, "U6启蒙班", "23:58", "点名");
		// Sampled before opening. If 23:58 passes while the screen opens, the assume below skips
		// the test, because the expected outcome would be unclear.
		boolean before = now().compareTo("23:58") < 0;
		RollcallActivity a = open(home);
		assumeTrue(before == now().compareTo("23:58") < 0);
		click(a, R.id.itv_2);
		assertEquals(before ? "未到上课时间,无法提交点名" : "提交成功", toast());
		assertEquals(!before, a.isFinishing());
		find(start(MainActivity.class), R.id.lv, "U6启蒙班", before ? "点名" : "训练");
	}

	/** the start is checked against the time of the submit, not of the screen's opening */
	@Test
	public void rollCallOpenedBeforeTheStartIsTakenOnceItHasStarted() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 70 s ahead, so the start's minute is one or two minutes after the current one.
		String start = f.format(new Date(System.currentTimeMillis() + 70000));
		// Moves seed lesson L12 in the server's data to that start, ending 23:59.
		server.db.find("lessons", "trainangementId", "L12").put("date", start.substring(0, 10)).put("time", start.substring(11) + "-23:59");
		login("13800000002", "2");
		RollcallActivity a = start(RollcallActivity.class, new Intent().putExtra("type", "main").putExtra("trainangementId", "L12"));
		click(a, R.id.itv_2);
		assertEquals("未到上课时间,无法提交点名", toast());
		// Waits until the current minute reaches the start, at most about two minutes.
		while (f.format(new Date()).compareTo(start) < 0) // the lesson starts
			settle();
		click(a, R.id.itv_2);
		assertEquals("提交成功", toast());
	}

	/** with the network gone, taps on screens whose lesson data failed to load do nothing */
	@Test
	public void tapsWithoutTheLessonsDataDoNothing() throws Exception {
		login("13800000002", "2");
		server.stop();
		click(start(RollcallActivity.class, new Intent().putExtra("type", "main").putExtra("trainangementId", "L4")), R.id.itv_2);
		click(start(TrainActivity.class, new Intent().putExtra("type", "main").putExtra("trainangementId", "L4")), R.id.txt_3);
		ClassreviewActivity r = review("L2", "修改");
		click(r, R.id.txt_4);
		click(r, R.id.itv_2);
	}

	/** starts the watch, lets it run ms and takes a lap */
	static void lap(StopwatchActivity w, long ms) {
		click(w, R.id.start_and_stop);
		run(ms);
		click(w, R.id.reset);
	}

	@Test
	public void stopwatchTimesLapsResetsAndReturnsTheLaps() {
		ActivityController<StopwatchActivity> sw = Robolectric.buildActivity(StopwatchActivity.class).setup();
		StopwatchActivity w = sw.get();
		// After 1500 ms the display reads 00:01.5.
		lap(w, 1500);
		assertEquals("00:01.5", text(w, R.id.minute) + ":" + text(w, R.id.second) + "." + text(w, R.id.longmill));
		click(w, R.id.start_and_stop);
		run(1000);
		// The watch is stopped, so the extra 1000 ms leave it at 01. The one lap is listed.
		assertEquals("01 1、 00:00:01.5|", text(w, R.id.second) + " " + rows(w, R.id.lv));
		click(w, R.id.reset);
		// Reset while stopped clears the time and the laps.
		assertEquals("000", text(w, R.id.second) + text(w, R.id.longmill) + rows(w, R.id.lv));
		lap(w, 2300);
		click(w, R.id.tv2);
		// Result code 1, with the laps under "date".
		assertEquals(1, shadowOf(w).getResultCode());
		assertEquals(Arrays.asList("1、 00:00:02.3"), shadowOf(w).getResultIntent().getStringArrayListExtra("date"));
		// left with the watch running, the screen's ticks stop
		sw.pause().stop().destroy();
		run(100);
		// After destroy, nothing is left scheduled on the main looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** the test item's students, from the TrainDsActivity grid row of the second class */
	static TrainDsContentActivity item(TrainDsActivity ds, String second, int k) throws Exception {
		((AdapterView<?>) row(ds, R.id.lv, find(ds, R.id.lv, second)).findViewById(R.id.gridview)).performItemClick(null, k, 0);
		return open(ds);
	}

	@Test
	public void trainTestResultsAndScoresAreSaved() throws Exception {
		MainActivity home = coachHome(true);
		click(home, R.id.image_xunlian);
		TrainActivity t = open(home);
		click(t, R.id.txt_2);
		pick(t, R.id.lv1, "身体素质共4项");
		TrainDsActivity ds = open(t);
		// a value typed into the input dialog
		TrainDsContentActivity c = item(ds, "力量", 0);
		pick(c, R.id.lv, "王小明");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_1)).setText("160");
		d.findViewById(R.id.rel_2).performClick();
		click(c, R.id.ok);
		assertEquals("操作成功", toast());
		assertTrue(rows(item(ds, "力量", 0), R.id.lv).contains("王小明160|"));
		// a time taken with the stopwatch, picked from its laps
		c = item(ds, "速度", 0);
		click(c, R.id.itv_2);
		Intent i = next(c);
		StopwatchActivity w = start(StopwatchActivity.class, i);
		lap(w, 5800);
		// With laps 2..12 at 100 ms each, there are 12 laps in all.
		for (int k = 2; k <= 12; k++) { // one lap a student: from the 10th on, two-digit lap numbers
			run(100);
			click(w, R.id.reset);
		}
		click(w, R.id.tv2);
		// Index 11 is the 12th lap. substring(4) drops its "12、 " prefix.
		String lap12 = shadowOf(w).getResultIntent().getStringArrayListExtra("date").get(11);
		// The result is handed back by hand, as Robolectric does not return it.
		shadowOf(c).receiveResult(i, 1, shadowOf(w).getResultIntent());
		pick(c, R.id.lv, "张小军");
		// Confirming without a scroll picks the first lap, 00:00:05.8.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		pick(c, R.id.lv, "王小明");
		// Scrolls the same picker to the 12th lap.
		CoachHomeTest.pickItem(11);
		click(c, R.id.ok);
		String s = rows(item(ds, "速度", 0), R.id.lv);
		assertTrue(s, s.contains("张小军00:00:05.8|") && s.contains("王小明" + lap12.substring(4) + "|"));
		// scores
		click(t, R.id.txt_3);
		View r = row(t, R.id.lv2, 0);
		type(r, R.id.ed1, "95");
		type(r, R.id.ed2, "93");
		click(t, R.id.itv_2);
		assertEquals("保存成功", toast());
		click(home, R.id.image_xunlian);
		t = open(home);
		click(t, R.id.txt_3);
		assertTrue(rows(t, R.id.lv2).startsWith("王小明综合得分：95TDR科目得分：93|"));
	}

	static ClassreviewActivity review(String lesson, String button) {
		return start(ClassreviewActivity.class, new Intent().putExtra("trainangementId", lesson).putExtra("BUTTON", button));
	}

	@Test
	public void reviewShowsThePastLessonAndSavesChanges() throws Exception {
		login("13800000002", "2");
		ClassreviewActivity r = review("L1", "回顾");
		assertTrue(absent(r, R.id.lv_1, "李小红"));
		click(r, R.id.txt_2);
		assertEquals("U8第一周教案", text(r, R.id.txt_name));
		click(r, R.id.txt_3);
		ExpandableListView ex = (ExpandableListView) r.findViewById(R.id.exlv);
		assertEquals("身体素质共2项", texts(ex.getExpandableListAdapter().getGroupView(0, false, null, ex)));
		ex.expandGroup(0);
		// With group 0 expanded, flat position 1 is its first child.
		ex.performItemClick(null, 1, 0);
		TrainDsContentActivity c = open(r);
		// In review the ok button is hidden.
		assertEquals(View.GONE, c.findViewById(R.id.ok).getVisibility());
		// 刘小强 shows no value for this item.
		assertEquals("王小明150|张小军142|刘小强|", rows(c, R.id.lv));
		// absent students are left out of scoring
		click(r, R.id.txt_4);
		assertEquals("王小明综合得分：85TDR科目得分：90|张小军综合得分：78TDR科目得分：80|刘小强综合得分：88TDR科目得分：85|",
				rows(r, R.id.lv_2));
		// 修改: attendance, then scores
		r = review("L2", "修改");
		pick(r, R.id.lv_1, "王小明");
		click(r, R.id.itv_2);
		assertEquals("提交成功", toast());
		r = review("L2", "修改");
		assertTrue(absent(r, R.id.lv_1, "王小明"));
		click(r, R.id.txt_4);
		assertFalse(rows(r, R.id.lv_2).contains("王小明"));
		type(row(r, R.id.lv_2, 0), R.id.ed1, "77");
		click(r, R.id.itv_2);
		assertEquals("保存成功", toast());
		r = review("L2", "修改");
		click(r, R.id.txt_4);
		assertTrue(rows(r, R.id.lv_2).startsWith("李小红综合得分：77"));
	}

	@Test
	public void planTabOpensPhotosAndPlaysTheVideo() throws Exception {
		MainActivity home = coachHome(true);
		click(home, R.id.image_xunlian);
		TrainActivity t = open(home);
		assertEquals("U8第一周教案", text(t, R.id.txt_name));
		ExpandableListView ex = (ExpandableListView) t.findViewById(R.id.lv);
		ExpandableListAdapter ad = ex.getExpandableListAdapter();
		((AdapterView<?>) ad.getChildView(0, 0, true, null, ex).findViewById(R.id.lvss)).performItemClick(null, 0, 0);
		Intent i = next(t);
		assertEquals(ImageDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(server.baseUrl() + "files/seed/p3_1.jpg", i.getStringArrayListExtra("imageUrls").get(0));
		ad.getChildView(1, 0, true, null, ex).findViewById(R.id.bofang).performClick();
		i = next(t);
		String url = i.getStringExtra("path");
		assertEquals(server.baseUrl() + "files/seed/dribble.mp4", url);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		final ShadowMediaPlayer[] p = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				p[0] = shadow;
			}
		});
		start(VoiceActivity.class, i);
		assertEquals(DataSource.toDataSource(url), p[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, p[0].getState());
	}
}
