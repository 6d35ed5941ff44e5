/*
 * Shows the user's classes with each class's student count. onResume calls student_class every
 * time the screen comes to the front. Its callback replaces list and posts message 1, and
 * handleMessage then shows either the no-data view or the list with a new MyAdapter. Tapping a row
 * opens MyStudensDsActivity for that class, and the second title-bar button opens
 * AllStudensActivity.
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

/**
 * 我的学生列表
 * 
 */
public class MystudentsActivity extends BaseActivity implements Handler.Callback {
	private ListView lv;
	private Handler handler;
	/**
	 * Each fetch assigns a new list here; the item click handler and MyAdapter both index this
	 * field by position, so they stay in step with each other.
	 */
	private ArrayList<MystudentsBean> list = new ArrayList<MystudentsBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mystudents);
		// The handler is created in onCreate, which runs before onResume starts the first fetch,
		// so callbacks always find it set.
		handler=new Handler(this);
		initTitlebar();
		initview();
	}

	private void initview() {
		lv=(ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped class's id and name, plus the fixed type "pro", to the detail
				// screen.
				goTo(MyStudensDsActivity.class, 
						new Intent().putExtra("id", list.get(position).getSTUDENT_CLASS_ID())
						.putExtra("name", list.get(position).getSTUDENT_CLASS_NAME())
						.putExtra("type", "pro"));
			}
		});
	}



	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("我的学生");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("所有学生");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTo(AllStudensActivity.class);
			}
		});
	}
	
	

	/**
	 * 查询班级名称列表
	 */
	private void student_class() {
		Global.student_class(aq, new OnResultReturnListener() {
			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onComplete(JSONObject response) {
				// Clearing first means a JSONException leaves an empty list, so handleMessage
				// shows the no-data view instead of stale rows.
				list.clear();
				try {
					String str = response.getString("data");
					list = JsonUtils.MystudentsBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		});
	}
	
	

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (list.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
				return false;
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				lv.setAdapter(new MyAdapter());
			}
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		// Re-querying on every resume makes the list current again after returning from the detail
		// or all-students screens.
		student_class();
		super.onResume();
	}

	class MyAdapter extends BaseAdapter {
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
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MystudentsActivity.this).inflate(R.layout.item_mystudents, null);
				vh = new ViewHolder();
				vh.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				vh.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.txt_1.setText(list.get(position).getSTUDENT_CLASS_NAME());
			// The student count is followed by 人 (people), e.g. 12 becomes "12人".
			vh.txt_2.setText(list.get(position).getSTUDENTSUM()+"人");
			return convertView;
		}
	}

	/**
	 * Cached on each row view through setTag so the two text views are looked up only once per
	 * inflated row.
	 */
	class ViewHolder {
		TextView txt_1, txt_2;
	}
}
