/*
 * Tests the teaching-plan screens against seeded server data: the coach's own plans and the
 * library categories, creating a plan with an uploaded photo and reopening it, and editing a plan
 * so its sections renumber. It also covers assigning a library plan to tomorrow's lesson, the
 * read-only plan view, and what the boss and staff roles see. Each test logs in first with a
 * mobile number and a role code. rows reads the text of one view id from every row of the
 * activity's list with id lv. pick clicks the row showing a given text, and open checks that the
 * started intent targets the expected class before starting it. sections and section read the
 * editor's section views, which sit as children of lin.
 */
package com.lordenia.football;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import com.lordenia.AppTest;
import com.lordenia.footballs.BossLessonActivity;
import com.lordenia.footballs.LessonDsActivity;
import com.lordenia.footballs.LessonThSsActivity;
import com.lordenia.footballs.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PlansTest extends AppTest {

	private static String t(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** the texts of view id in each row of the activity's list */
	private static List<String> rows(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(R.id.lv);
		List<String> out = new ArrayList<String>();
		// The adapter null check gives an empty list for a list that has no adapter yet.
		for (int k = 0; lv.getAdapter() != null && k < lv.getAdapter().getCount(); k++)
			out.add(t(lv.getAdapter().getView(k, null, lv), id));
		return out;
	}

	/** clicks the row whose view id shows text, and starts the screen it opens */
	private static <T extends Activity> T pick(Activity a, int id, String text, Class<T> cls) {
		// indexOf takes the first matching row, and the assert message names the text when no row
		// matches.
		int k = rows(a, id).indexOf(text);
		assertTrue(text, k >= 0);
		((ListView) a.findViewById(R.id.lv)).performItemClick(null, k, 0);
		settle();
		return open(a, cls);
	}

	private static <T extends Activity> T open(Activity a, Class<T> cls) {
		Intent i = next(a);
		// Fails unless the click opened exactly cls, then starts that screen with the same intent
		// so its extras arrive.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** the editor's sections: "title name content" */
	private static List<String> sections(Activity a) {
		LinearLayout lin = (LinearLayout) a.findViewById(R.id.lin);
		List<String> out = new ArrayList<String>();
		for (int k = 0; k < lin.getChildCount(); k++) {
			View v = lin.getChildAt(k);
			// Each section becomes title, name and content joined by single spaces, e.g. "第一小节 颠球
			// 左右脚交替".
			out.add(t(v, R.id.txt_2) + " " + t(v, R.id.ed_3) + " " + t(v, R.id.ed_4));
		}
		return out;
	}

	private static View section(Activity a, int k, int id) {
		// k is the section's index among lin's children.
		return ((ViewGroup) a.findViewById(R.id.lin)).getChildAt(k).findViewById(id);
	}

	@Test
	public void myPlansAndLibraryCategories() {
		login("13800000002", "2");
		MainActivity home = start(MainActivity.class);
		click(home, R.id.image_jiaoan);
		TeachingplanActivity t = open(home, TeachingplanActivity.class);
		assertEquals(Arrays.asList("U8射门专项", "U8第一周教案"), rows(t, R.id.txt1));
		// a row tapped before the library's list arrives is the plan still shown
		t.findViewById(R.id.rel_2).performClick();
		((ListView) t.findViewById(R.id.lv)).performItemClick(null, 1, 0);
		assertEquals("P3", next(t).getStringExtra("id"));
		settle();
		// After settle, the library categories replace the plan rows.
		assertEquals(Arrays.asList("基础训练", "技术专项"), rows(t, R.id.txt1));
		TeachingplanClassActivity c = pick(t, R.id.txt1, "基础训练", TeachingplanClassActivity.class);
		TeachingplanClassdsActivity ds = pick(c, R.id.tv1, "热身活动", TeachingplanClassdsActivity.class);
		assertEquals(Arrays.asList("动态热身十分钟"), rows(ds, R.id.txt1));
		LessonDsActivity d = pick(ds, R.id.txt1, "动态热身十分钟", LessonDsActivity.class);
		assertEquals("动态热身十分钟", text(d, R.id.txt_name));
	}

	@Test
	public void newPlanWithUploadedPhotoIsSavedListedAndShownAgain() throws Exception {
		login("13800000002", "2");
		TeachingplanActivity t = start(TeachingplanActivity.class, new Intent().putExtra("type", "main"));
		click(t, R.id.add);
		LessonEditorActivity e = open(t, LessonEditorActivity.class);
		((EditText) e.findViewById(R.id.txt_name)).setText("新教案");
		// onDateSet is called directly with month 0, which is January in Calendar, so the date is
		// shown later as 2030-01-05.
		e.onDateSet(null, 2030, 0, 5);
		((EditText) e.findViewById(R.id.ed_content)).setText("整体说明");
		((EditText) section(e, 0, R.id.ed_3)).setText("颠球");
		((EditText) section(e, 0, R.id.ed_4)).setText("左右脚交替");
		section(e, 0, R.id.image_add).performClick();
		// This is the intent image_add started for a result; the reply hands back a temp file
		// holding five known bytes.
		Intent pickIntent = shadowOf(e).getNextStartedActivityForResult().intent;
		File f = File.createTempFile("photo", ".jpg");
		byte[] bytes = { 1, 2, 3, 4, 5 };
		Files.write(f.toPath(), bytes);
		shadowOf(e).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		// The photo appears only after an asynchronous step, so the test waits until section 0
		// shows one photo before saving.
		waitFor(() -> ((ViewGroup) section(e, 0, R.id.lin_photo)).getChildCount() == 1);
		click(e, R.id.itv_2);
		assertEquals("保存成功", toast());
		assertTrue(e.isFinishing());

		// The list is reopened so it is loaded fresh and includes the saved plan.
		t = start(TeachingplanActivity.class, new Intent().putExtra("type", "main"));
		LessonEditorActivity again = pick(t, R.id.txt1, "新教案", LessonEditorActivity.class);
		assertEquals("2030-01-05", text(again, R.id.txt_time));
		assertEquals("整体说明", text(again, R.id.ed_content));
		assertEquals(Arrays.asList("第一小节 颠球 左右脚交替"), sections(again));
		((ViewGroup) section(again, 0, R.id.lin_photo)).getChildAt(0).findViewById(R.id.image1).performClick();
		Intent img = next(again);
		assertEquals(ImageDetailsActivity.class.getName(), img.getComponent().getClassName());
		String url = img.getStringArrayListExtra("imageUrls").get(0);
		// The fetched bytes must equal the ones written, which shows the photo was uploaded and is
		// served back.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	/** editing an own plan; deleting a section renumbers the rest, on screen and in what is saved */
	@Test
	public void ownPlanEditedWithSectionsRenumbered() {
		login("13800000002", "2");
		TeachingplanActivity t = start(TeachingplanActivity.class, new Intent().putExtra("type", "main"));
		LessonEditorActivity e = pick(t, R.id.txt1, "U8第一周教案", LessonEditorActivity.class);
		// Deleting section 0 of the seeded plan leaves two sections, renumbered 第一小节 and 第二小节.
		section(e, 0, R.id.image_delete).performClick();
		assertEquals(Arrays.asList("第一小节 运球练习 绕桩运球", "第二小节 小场比赛 4对4比赛"), sections(e));
		((EditText) e.findViewById(R.id.txt_name)).setText("U8第一周教案(改)");
		click(e, R.id.itv_2);
		assertEquals("保存成功", toast());
		// lesson L4 uses this plan: the read-only view by lesson numbers sections by the saved thplanListNo
		LessonThSsActivity th = start(LessonThSsActivity.class, new Intent().putExtra("trainangementId", "L4"));
		assertEquals("U8第一周教案(改)", text(th, R.id.txt_name));
		ExpandableListAdapter ad = ((ExpandableListView) th.findViewById(R.id.lv)).getExpandableListAdapter();
		assertEquals(2, ad.getGroupCount());
		assertEquals("第二小节", t(ad.getGroupView(1, false, null, null), R.id.txt_2));
		// the video stayed with its section
		ad.getChildView(0, 0, false, null, null).findViewById(R.id.bofang).performClick();
		Intent v = next(th);
		assertEquals(VoiceActivity.class.getName(), v.getComponent().getClassName());
		assertTrue(v.getStringExtra("path").endsWith("/files/seed/dribble.mp4"));
	}

	@Test
	public void libraryPlanAssignedToFutureLesson() {
		login("13800000002", "2");
		LessonActivity l = start(LessonActivity.class, new Intent().putExtra("type", "1"));
		// Tomorrow's date is used in two formats: yyyy/MM/dd to fill the date field and yyyy-MM-dd
		// to find the row text.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		String l13 = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		((TextView) l.findViewById(R.id.txt_data_2)).setText(new SimpleDateFormat("yyyy/MM/dd").format(c.getTime()));
		click(l, R.id.itv_2);
		// Finds lesson L13 by its time text; if it is missing, k is -1 and get(k) throws.
		int k = rows(l, R.id.txt2).indexOf("时间:" + l13 + "  10:00-11:00"); // L13, U6启蒙班
		// 备课 marks a lesson that has no plan yet.
		assertEquals("备课", rows(l, R.id.txt6).get(k));
		((ListView) l.findViewById(R.id.lv)).performItemClick(null, k, 0);
		TeachingplanActivity t = open(l, TeachingplanActivity.class);
		click(t, R.id.rel_2);
		TeachingplanClassActivity tc = pick(t, R.id.txt1, "基础训练", TeachingplanClassActivity.class);
		TeachingplanClassdsActivity ds = pick(tc, R.id.tv1, "热身活动", TeachingplanClassdsActivity.class);
		// A library plan reached from a lesson opens in the editor rather than the read-only view.
		LessonEditorActivity e = pick(ds, R.id.txt1, "动态热身十分钟", LessonEditorActivity.class);
		click(e, R.id.itv_2);
		assertEquals("保存成功", toast());
		// Saving finishes the whole chain opened from the lesson and leaves the lesson list open.
		assertTrue(e.isFinishing() && t.isFinishing() && tc.isFinishing() && ds.isFinishing());
		assertFalse(l.isFinishing());

		click(l, R.id.itv_2);
		// After saving, the row's label changes to 修改.
		assertEquals("修改", rows(l, R.id.txt6).get(k));
		((ListView) l.findViewById(R.id.lv)).performItemClick(null, k, 0);
		LessonEditorActivity mine = open(l, LessonEditorActivity.class);
		// The plan now attached to the lesson keeps the library plan's name, but its id is not P1.
		assertNotEquals("P1", mine.getIntent().getStringExtra("id"));
		assertEquals("动态热身十分钟", text(mine, R.id.txt_name));
	}

	@Test
	public void readOnlyPlanOpensPhotosAndVideo() {
		login("13800000002", "2");
		LessonDsActivity d = start(LessonDsActivity.class, new Intent().putExtra("id", "P1"));
		assertEquals("教案详情", text(d, R.id.titlebar_title));
		// btn_1 is hidden in the read-only view.
		assertEquals(View.GONE, d.findViewById(R.id.btn_1).getVisibility());
		assertEquals(Arrays.asList("第一小节 慢跑热身 绕场慢跑两圈", "第二小节 动态拉伸 高抬腿、后踢腿各20米"), sections(d));
		((ViewGroup) section(d, 1, R.id.lin_photo)).getChildAt(1).findViewById(R.id.image1).performClick();
		Intent img = next(d);
		assertEquals(ImageDetailsActivity.class.getName(), img.getComponent().getClassName());
		assertTrue(img.getStringArrayListExtra("imageUrls").get(1).endsWith("/files/seed/p1_3.jpg"));
		section(d, 0, R.id.bofang).performClick();
		assertTrue(next(d).getStringExtra("path").endsWith("/files/seed/warmup.mp4"));
	}

	@Test
	public void bossSeesStaffPlansAndStaffSeesExtensionLibrary() {
		login("13800000001", "1");
		BossHomeActivity bh = start(BossHomeActivity.class);
		click(bh, R.id.jiaoan);
		BossLessonActivity b = open(bh, BossLessonActivity.class);
		// The boss's first tab lists plans by more than one coach, including U10控球训练, which the
		// coach's own list lacks.
		assertEquals(Arrays.asList("U8射门专项", "U10控球训练", "U8第一周教案"), rows(b, R.id.txt1));
		assertEquals("U10控球训练", text(pick(b, R.id.txt1, "U10控球训练", LessonDsActivity.class), R.id.txt_name));
		// back on the first tab the boss's list again; a row tapped before it arrives is the category shown
		click(b, R.id.rel_2);
		b.findViewById(R.id.rel_1).performClick();
		((ListView) b.findViewById(R.id.lv)).performItemClick(null, 0, 0);
		assertEquals("基础训练", next(b).getStringExtra("title"));
		settle();
		assertEquals(Arrays.asList("U8射门专项", "U10控球训练", "U8第一周教案"), rows(b, R.id.txt1));

		// Logs in the staff account with role code 3; its first tab shows nodata.
		login("13800000004", "3");
		PersonnelHomeActivity ph = start(PersonnelHomeActivity.class);
		click(ph, R.id.image_jiaoan);
		b = open(ph, BossLessonActivity.class);
		assertEquals(View.VISIBLE, b.findViewById(R.id.nodata).getVisibility());
		click(b, R.id.rel_2);
		// The staff library has a third category, 体能拓展, that the coach's library lacks.
		assertEquals(Arrays.asList("基础训练", "技术专项", "体能拓展"), rows(b, R.id.txt1));
		TeachingplanClassActivity tc = pick(b, R.id.txt1, "体能拓展", TeachingplanClassActivity.class);
		TeachingplanClassdsActivity ds = pick(tc, R.id.tv1, "体能循环", TeachingplanClassdsActivity.class);
		assertEquals(Arrays.asList("体能拓展循环"), rows(ds, R.id.txt1));
		assertEquals("体能拓展循环", text(pick(ds, R.id.txt1, "体能拓展循环", LessonDsActivity.class), R.id.txt_name));
	}
}
