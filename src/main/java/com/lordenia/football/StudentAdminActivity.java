/*
 * Shows the user's student classes in a list and reloads them from the server each time the screen
 * resumes. The request callback replaces the shared list and posts message 1 to a Handler on this
 * activity. handleMessage then switches between the empty-state view and the list, and attaches a
 * new adapter that reads the same list. Tapping a row opens the class detail screen in "admin"
 * mode, and the title bar offers back and a jump to the all-students screen.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.MystudentsBean;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//学生（课程）管理
public class StudentAdminActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Created in onCreate on the main thread, so messages posted from the request callback are
	 * handled there.
	 */
	private Handler handler;
	/**
	 * Replaced wholesale on each successful load; the adapter and the row-click listener read this
	 * field at use time, so row positions always index the latest list.
	 */
	private ArrayList<MystudentsBean> list = new ArrayList<>();
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mystudents);
		// Must exist before onResume calls student_class, because onComplete posts through it.
		handler = new Handler(this);
		initTitlebar();
		initview();
	}

	private void initview() {

		lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position; it indexes list directly because getCount and
				// getView use the same list.
				goTo(MyStudensDsActivity.class,
						new Intent()
								.putExtra("id",
										list.get(arg2).getSTUDENT_CLASS_ID())
								.putExtra("name",
										list.get(arg2).getSTUDENT_CLASS_NAME())
								.putExtra("type", "admin"));

			}
		});
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("学生管理");
		final ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("所有学生");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The extra "type" is set to the same text as this screen's title.
				goTo(AllStudensActivity.class,
						new Intent().putExtra("type", "学生管理"));
			}
		});

	}

	private void student_class() {
		Global.student_class(aq, new OnResultReturnListener() {

			@Override
			public void onFault(int arg0) {
			}

			@Override
			public void onError(MAppException arg0) {
				showToast("加载失败");
			}

			@Override
			public void onComplete(JSONObject data) {
				// Cleared first, so if getString throws, list stays empty and message 1 shows the
				// no-data view instead of stale rows.
				list.clear();
				try {
					String str = data.getString("data");
					list = JsonUtils.MystudentsBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					// Still posts, so a malformed response ends in the empty state rather than
					// leaving the old display.
					handler.sendEmptyMessage(1);
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An empty list hides the ListView and shows the nodata view; otherwise the reverse.
			if (list.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// A fresh adapter each load, since list may now be a different object.
				lv.setAdapter(new MyAdapter());

			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId return placeholders; the click listener indexes list itself
			// instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// Inflates and tags a holder only for new rows; recycled rows reuse the holder from
			// their tag.
			if (arg1 == null) {
				arg1 = LayoutInflater.from(StudentAdminActivity.this).inflate(
						R.layout.item_mystudents, null);
				holder = new ViewHolder();
				holder.txt_1 = (TextView)arg1.findViewById(R.id.txt_1);
				holder.txt_2 = (TextView)arg1.findViewById(R.id.txt_2);
				arg1.setTag(holder);
			}
			holder = (ViewHolder) arg1.getTag();
			holder.txt_1.setText(list.get(arg0).getSTUDENT_CLASS_NAME());
			// Shows the student count with the suffix "人", e.g. 12 becomes "12人".
			holder.txt_2.setText(list.get(arg0).getSTUDENTSUM() + "人");
			return arg1;
		}

	}

	class ViewHolder {
		TextView txt_1;
		TextView txt_2;
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first after onCreate, so counts refresh after
		// returning from a detail screen.
		student_class();
		super.onResume();
	}
}
