/*
 * Shows a searchable list of students fetched through Global.student_classlist, with totals for
 * all, male, female and followed students, and lets each row toggle a follow flag. initview issues
 * the first unfiltered fetch; each successful response replaces the shared list field and posts
 * message 1, whose handler rebuilds the adapter and the summary counts. The search field refetches
 * filtered by its trimmed text, and a follow toggle refetches with the last searched name. A
 * "type" intent extra switches the request type to "4" and hides the follow controls.
 */
package com.lordenia.football;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.AllStadensBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AllStudensActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Replaced wholesale by each response; the adapter reads this field at call time rather than
	 * holding its own copy.
	 */
	private ArrayList<AllStadensBean> list = new ArrayList<AllStadensBean>();
	private ListView lv;
	private Handler handler;
	/**
	 * Last search term; stays null until the first search, and is reused by the follow toggle's
	 * refetch so the current filter is kept.
	 */
	private String name;
	private EditText ed1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_studens);
		// The activity is the callback, so results reach handleMessage through this handler, which
		// runs on the thread that created it in onCreate.
		handler = new Handler(this);
		initview();
	}

	private void initview() {
		ed1 = (EditText) findViewById(R.id.ed1);
		lv = (ListView) findViewById(R.id.lv);
		studentall("");

		aq.find(R.id.balk).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
		//如果是带过来的，就隐藏4
		if (getIntent().getStringExtra("type")!=null) {
			aq.find(R.id.tv4).gone();
		}
		

	}

	private void studentall(String student_name) {

		// Request type "1" by default, or "4" when the activity was opened with a "type" extra.
		String stype = "1";
		if (getIntent().getStringExtra("type")!=null) {
			stype = "4";
		}
		Global.student_classlist(aq, "ALL", student_name, "", stype, new OnResultReturnListener() {
			@Override
			public void onFault(int StateCode) {

			}

			@Override
			public void onError(MAppException error) {

			}

			@Override
			public void onComplete(JSONObject json) {
				try {
					String dasing = json.getString("data");
					// The "data" string is parsed into a new list; a JSONException leaves the old
					// list and shows a toast instead of posting an update.
					list = JsonUtils.AllStadensBean(dasing);
					handler.sendEmptyMessage(1);

				} catch (JSONException e) {

					e.printStackTrace();
					showToast("加载失败");
				}
			}
		});

		// Attached again on every fetch; a view keeps only one editor listener, so the newest
		// replaces the old.
		ed1.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Some keyboards send an Enter key event instead of an action id; checking
				// ACTION_DOWN keeps the search from firing on both the key press and the key
				// release.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
					search();
				}
				// Returning false lets the keyboard go on with its default handling of the action.
				return false;
			}
		});

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An empty result shows the no-data view and hides the list.
			if (list.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);

				lv.setAdapter(new MyAdapter());
			}

			// Only SEX "1" is counted; the female total is derived as total minus that count, e.g.
			// 5 students with 3 marked "1" give 3 male and 2 female.
			int man = 0;
			int al= 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getSEX().equals("1")) {
					man++;
				}
				// Counts students whose follow flag is "1".
				if (list.get(i).getGRADE_ISFOLLOW().equals("1")) {
					al++;
				}
			}
			aq.find(R.id.tv1).text("共" + list.size()+"人");
			aq.find(R.id.tv2).text("男" + man+"人");
			aq.find(R.id.tv3).text("女" + (list.size()-man)+"人");
			aq.find(R.id.tv4).text("关注" + al +"人");
			break;
		}
		return false;
	}
	private void search() {
		name = ed1.getText().toString().trim();
		studentall(name);
	}
	/**
	 * Caches one row's child views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView image, image_3;
		TextView txt_1, txt_2, txt_3, txt_4,txt_5;
		LinearLayout lin1;
		CircleUserImageView image_2;
	}

	private class MyAdapter extends BaseAdapter {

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
			ViewHolder viewholder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(AllStudensActivity.this).inflate(R.layout.item_allfollo, null);
				viewholder = new ViewHolder();
				viewholder.image = (ImageView) convertView.findViewById(R.id.image);
				viewholder.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
				viewholder.image_2 = (CircleUserImageView) convertView.findViewById(R.id.image_2);
				viewholder.lin1 = (LinearLayout) convertView.findViewById(R.id.lin1);
				viewholder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				viewholder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				viewholder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
				viewholder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
				viewholder.txt_5 = (TextView) convertView.findViewById(R.id.txt_5);
				
				convertView.setTag(viewholder);

			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			//如果是带过来的，就隐藏关注按钮
			if (getIntent().getStringExtra("type")!=null) {
				// Opened with a "type" extra, rows hide their follow button.
				viewholder.lin1.setVisibility(View.GONE);
				
				
			}

			final AllStadensBean student = list.get(position);
			viewholder.txt_2.setText(student.getSTUDENT_CLASS_ALL());
			
			viewholder.txt_3.setText(student.getSTUDENT_NAME());
			viewholder.txt_5.setText(student.getAge()+"岁");
			viewholder.txt_4.setText("(余" + student.getSUMSCLAHOUR()+ "课时)");

			viewholder.image_2.setImageUrl(student.getLCONURL());
			viewholder.image_3.setVisibility(View.INVISIBLE);
			// Flag "0" shows the grey star with the follow label; "1" shows the yellow star with
			// the cancel label.
			if (student.getGRADE_ISFOLLOW().equals("0")) {
				viewholder.image.setImageResource(R.drawable.star);
				viewholder.txt_1.setText("关注");
			} else if (student.getGRADE_ISFOLLOW().equals("1")) {
				viewholder.image.setImageResource(R.drawable.star_yellow);
				viewholder.txt_1.setText("取消");
			}

			viewholder.lin1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Flag "1" sends an empty string and "0" sends "1"; any other flag sends null.
					String isFollow = null;
					if (student.getGRADE_ISFOLLOW().equals("1")) {
						isFollow = "";
					} else if (student.getGRADE_ISFOLLOW().equals("0")) {
						isFollow = "1";
					}
					Global.student_Focus(aq, student.getSTUDENT_ID(), isFollow, new OnResultReturnListener() {
						@Override
						public void onFault(int StateCode) {

						}

						@Override
						public void onError(MAppException error) {

						}

						@Override
						public void onComplete(JSONObject json) {
							// Refetching redraws the list and counts with the server's new flag
							// instead of changing the row locally.
							studentall(name);
						}
					});
				}
			});

			return convertView;
		}

	}
}
