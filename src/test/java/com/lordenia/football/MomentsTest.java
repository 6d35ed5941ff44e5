/*
 * Tests the moments feed against the server's seeded data: the pinned list and the post list,
 * opening a post and a photo viewer, posting, validation, and deleting one's own posts. rows and
 * row read rendered row views straight from an adapter. photo and providerPhoto supply the two
 * kinds of picked image: a file Uri, and a content Uri whose bytes come from the shadow content
 * resolver. The posting test runs the editor, image picker and lesson chooser in sequence, handing
 * each result back by hand with receiveResult.
 */
package com.lordenia.football;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import com.lordenia.AppTest;
import com.lordenia.footballs.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

public class MomentsTest extends AppTest {

	/** the row views of a list (headers skipped) */
	static ArrayList<View> rows(Activity a, int id) {
		// The view is cast to AdapterView, so the id may name a ListView or a GridView.
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(id);
		ListAdapter ad = (ListAdapter) lv.getAdapter();
		ArrayList<View> l = new ArrayList<View>();
		// Disabled positions are header or separator rows and are skipped; getView gets a null
		// convertView, so every row is a freshly built view with its listeners bound.
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.isEnabled(i))
				l.add(ad.getView(i, null, lv));
		return l;
	}

	/**
	 * Reads the post body text from a row's txt_4.
	 */
	static String row(View v) {
		return ((TextView) v.findViewById(R.id.txt_4)).getText().toString();
	}

	@Test
	public void feedShowsPinnedAndPostsAndOpensPostAndPhoto() {
		login("13800000002", "2");
		WonderfulmomentActivity a = start(WonderfulmomentActivity.class);
		// lv1 holds the two pinned posts and lv2 the five feed posts.
		ArrayList<View> top = rows(a, R.id.lv1), feed = rows(a, R.id.lv2);
		assertEquals(2, top.size());
		assertEquals(5, feed.size());
		assertEquals("射门练习集锦", row(feed.get(0)));
		// Name and role label share one text view, padded with spaces.
		assertEquals("李教练         教练", ((TextView) feed.get(0).findViewById(R.id.txt_1)).getText().toString());
		AdapterView<?> lv1 = (AdapterView<?>) a.findViewById(R.id.lv1);
		lv1.performItemClick(null, 0, 0);
		Intent ds = next(a);
		assertEquals(WonderfulmomentDsActivity.class.getName(), ds.getComponent().getClassName());
		// a photo of the oldest post (N1, two photos): the viewer opens on it
		AdapterView<?> grid = (AdapterView<?>) feed.get(4).findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second photo, so the viewer shows "2/2" and opens the pager on item 1.
		grid.performItemClick(null, 1, 0);
		Intent img = next(a);
		ImageDetailsActivity v = start(ImageDetailsActivity.class, img);
		assertEquals("2/2", text(v, R.id.page_text));
		assertEquals(1, ((ViewPager) v.findViewById(R.id.view_pager)).getCurrentItem());
		assertTrue(img.getStringArrayListExtra("imageUrls").get(1).endsWith("/files/seed/n1_2.jpg"));
	}

	/**
	 * Writes three known bytes to a temp .jpg and returns a picker result that points at it by
	 * file Uri.
	 */
	private static Intent photo() throws Exception {
		File f = File.createTempFile("pic", ".jpg");
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return new Intent().setData(Uri.fromFile(f));
	}

	/** an image picked from a provider that gives no file path (its DATA column empty) */
	private static Intent providerPhoto() {
		Uri uri = Uri.parse("content://com.example.photos/image/7");
		ShadowContentResolver r = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// moveToFirst succeeds but every getString is null, so no file path can be read from the
		// cursor; the image is then available only as the registered input stream.
		r.setCursor(uri, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return null;
			}

			public void close() {
			}
		});
		// Bytes 4, 5, 6 differ from photo()'s 1, 2, 3, so the download near the end can show that
		// the provider image was uploaded.
		r.registerInputStream(uri, new ByteArrayInputStream(new byte[] { 4, 5, 6 }));
		return new Intent().setData(uri);
	}

	@Test
	public void postWithPhotosAndLessonLeadsFeedAndMyPosts() throws Exception {
		login("13800000002", "2");
		WonderfulmomentActivity w = start(WonderfulmomentActivity.class);
		// two posts within a minute: the later one leads
		for (String text : new String[] { "射门训练", "传球训练" }) {
			click(w, R.id.itv_2);
			AddWonderfulActivity a = start(AddWonderfulActivity.class, next(w));
			((EditText) a.findViewById(R.id.ed1)).setText(text);
			// "射门训练" is 4 characters, and the counter shows the length out of a 200 limit.
			assertEquals("4/200", text(a, R.id.txt_num));
			for (int k = 0; k < 2; k++) {
				click(a, R.id.image_add);
				// On k 0 a file photo is picked and on k 1 a provider photo; each is delivered as
				// the result of the picker intent that image_add started.
				shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, k == 0 ? photo() : providerPhoto());
				settle();
			}
			assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.lv)).getChildCount());
			// rel_1 opens the lesson chooser; in it, the class is confirmed in a dialog, then
			// itv_2 lists that class's lessons.
			click(a, R.id.rel_1);
			Intent pick = next(a);
			OthercurriculumActivity o = start(OthercurriculumActivity.class, pick);
			click(o, R.id.rel_1);
			Dialog d = ShadowDialog.getLatestDialog();
			d.findViewById(R.id.ok).performClick();
			assertEquals("U8精英班", text(o, R.id.txt_classname));
			click(o, R.id.itv_2);
			assertEquals(1, rows(o, R.id.lv).size());
			((AdapterView<?>) o.findViewById(R.id.lv)).performItemClick(null, 0, 0);
			// Tapping the lesson finishes the chooser with a result, which is then passed back to
			// the editor as the reply to pick.
			assertTrue(o.isFinishing());
			shadowOf(a).receiveResult(pick, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
			click(a, R.id.itv_2);
			assertEquals("发布成功", toast());
			assertTrue(a.isFinishing());
		}

		// pull to refresh: the new post leads the feed
		w.onRefresh();
		settle();
		View first = rows(w, R.id.lv2).get(0);
		assertEquals("传球训练", row(first));
		assertEquals("射门训练", row(rows(w, R.id.lv2).get(1)));
		assertEquals("U8精英班", ((TextView) first.findViewById(R.id.txt_2)).getText().toString());
		AdapterView<?> grid = (AdapterView<?>) first.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		// The second photo's URL is fetched from the server, and its bytes must be the provider
		// image's.
		try (InputStream in = new URL(next(w).getStringArrayListExtra("imageUrls").get(1)).openStream()) {
			assertArrayEquals(new byte[] { 4, 5, 6 }, in.readAllBytes());
		}
		MyWonderfulmomentActivity m = start(MyWonderfulmomentActivity.class);
		assertEquals("传球训练", row(rows(m, R.id.lv).get(0)));
	}

	@Test
	public void postNeedsTextAndLesson() {
		login("13800000002", "2");
		AddWonderfulActivity a = start(AddWonderfulActivity.class);
		click(a, R.id.itv_2);
		assertEquals("请输入内容", toast());
		((EditText) a.findViewById(R.id.ed1)).setText("  ");
		click(a, R.id.itv_2);
		assertEquals("请输入内容", toast());
		((EditText) a.findViewById(R.id.ed1)).setText("好");
		click(a, R.id.itv_2);
		assertEquals("请选择课程", toast());
		// Five rows is the seeded count, so neither rejected attempt added a post.
		assertEquals(5, server.db.table("shareNews").size());
	}

	@Test
	public void myPostsDeleteAfterConfirm() {
		login("13800000002", "2");
		MyWonderfulmomentActivity m = start(MyWonderfulmomentActivity.class);
		ArrayList<View> mine = rows(m, R.id.lv);
		assertEquals(2, mine.size());
		assertEquals("射门练习集锦", row(mine.get(0)));
		// The first delete tap opens a confirm dialog; rel_1 dismisses it and the count stays 2,
		// while rel_2 below confirms the delete.
		mine.get(0).findViewById(R.id.delete).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.rel_1).performClick();
		settle();
		assertEquals(2, rows(m, R.id.lv).size());
		// mine still holds the rows built before the cancel, and their delete button still targets
		// the first post.
		mine.get(0).findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_2).performClick();
		settle();
		assertEquals("删除成功", toast());
		mine = rows(m, R.id.lv);
		assertEquals(1, mine.size());
		assertEquals("今天的训练大家表现都很棒！", row(mine.get(0)));
		// The deleted post must also be gone from the public feed.
		for (View v : rows(start(WonderfulmomentActivity.class), R.id.lv2))
			assertTrue(!row(v).equals("射门练习集锦"));
	}
}
