/*
 * Lists the students of one class, passed in by id and name, with a name search, totals and a
 * follow toggle per student. Every load goes through student_classlist, whose reply replaces list
 * and posts message 1 to the handler. handleMessage then swaps between the list and the empty view
 * and recomputes the totals from that list. The intent's type decides both the request's con value
 * ("admin" gives "3", "pro" gives "2") and which detail screen a row opens; admin mode also hides
 * the follow controls. Loads happen on every resume and on each search, and a successful follow
 * change triggers another.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.MystudentsBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStudensDsActivity extends BaseActivity implements Callback {

	/**
	 * Created in onCreate, so messages posted from request callbacks are handled on the main
	 * thread, where the views can be touched.
	 */
	private Handler handler;
	/**
	 * The default is replaced by the intent's id in initview before any request runs.
	 */
	private String STUDENT_CLASS_ID="ALL";
	private EditText ed1;
	private ListView lv;
	private ArrayList<MystudentsBean> list = new ArrayList<MystudentsBean>();
	private String con;
	/**
	 * Last searched name, reused by every reload so that a resume or a follow change keeps the
	 * current filter; it is empty at start.
	 */
	private String content="";
	private String name;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_studens_ds);
		handler = new Handler(this);
		initview();
	}

	private void initview() {
		aq.find(R.id.balk).clicked(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		type = getIntent().getStringExtra("type");
		// The intent must carry a type extra. A type other than the two handled here leaves con
		// null.
		if (type.equals("admin")) {
			aq.find(R.id.tv4).gone();
			con = "3";
		}else if (type.equals("pro")) {
			con = "2";
		}
		
		ed1 = (EditText) findViewById(R.id.ed1);
		lv = (ListView) findViewById(R.id.lv);
		STUDENT_CLASS_ID = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		aq.find(R.id.add).clicked(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goTo(ClassconsumptionActivity.class, new Intent().putExtra("id", STUDENT_CLASS_ID).putExtra("name", name));
			}
		});
		// Only the keyboard's search action triggers a query. Returning false also leaves the
		// event to the default handling.
		ed1.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					content = ed1.getText().toString();
					student_classlist(content,con);
				}
				return false;
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type.equals("admin")) {
					// Admin rows open the admin detail screen and all others the main one. Both
					// receive the tapped bean itself, so MystudentsBean must be Serializable or
					// Parcelable for putExtra to accept it.
					goTo(ProStudentsDsActivity.class, new Intent().putExtra("studens", list.get(position)).putExtra("STUDENT_CLASS_ID", STUDENT_CLASS_ID));
				}else {
					goTo(MainStudentsDsActivity.class, new Intent().putExtra("studens", list.get(position)).putExtra("STUDENT_CLASS_ID", STUDENT_CLASS_ID));
				}
			}
		});
	}
	

	private void student_classlist(String STUDENT_NAME,String con) {
		// Faults and errors are silent and leave list untouched, so the screen keeps showing the
		// previous results.
		Global.student_classlist(aq, STUDENT_CLASS_ID, STUDENT_NAME,"",con,new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
				// 操作错误
			}
			@Override
			public void onError(MAppException e) {
				// 系统错误
			}
			@Override
			public void onComplete(JSONObject response) {
				// 解析json数据
				list.clear();
				try {
					// If reading data throws, list stays cleared and message 1 still goes out, so
					// the empty view shows instead of stale rows.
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
			if (list.size()==0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			}else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// A new adapter on each load makes the ListView re-read list from scratch.
				lv.setAdapter(new MyAdapter());
			}
			// Counts in one pass: a SEX of "1" is male, and every other value counts as female
			// through total minus males. For example, 5 students with 3 marked "1" and 2 following
			// give 共5人, 男3人, 女2人, 已关注2人.
			int man = 0;
			int gz = 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getSEX().equals("1")) {
					man = man + 1;
				}
				if (list.get(i).getGRADE_ISFOLLOW().equals("1")) {
					gz = gz + 1;
				}
			}
			aq.find(R.id.tv1).text("共"+list.size()+"人");
			aq.find(R.id.tv2).text("男"+man+"人");
			aq.find(R.id.tv3).text("女"+(list.size()-man)+"人");
			aq.find(R.id.tv4).text("已关注"+gz+"人");
			break;
		}
		return false;
	}
	@Override
	protected void onResume() {
		// onResume also follows onCreate, so this is the first load as well as the refresh after
		// returning from a detail or add screen.
		student_classlist(content,con);
		super.onResume();
	}

	class MyAdapter extends BaseAdapter{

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
			// Rows are recycled through the holder, so each field is set on every call. The admin
			// hiding is applied but never undone, which holds because type stays fixed for the
			// activity's life.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyStudensDsActivity.this).inflate(R.layout.item_mystudens_ds, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.image_1 = (CircleUserImageView) convertView.findViewById(R.id.image_1);
				holder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				holder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				holder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
				holder.lin2 = (LinearLayout) convertView.findViewById(R.id.lin2);
				holder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
				holder.banji = (TextView) convertView.findViewById(R.id.banji);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (type.equals("admin")) {
				holder.image.setVisibility(View.GONE);
				holder.txt_1.setVisibility(View.GONE);
			}
			//判断是否关注
			if (list.get(position).getGRADE_ISFOLLOW().equals("1")) {
				holder.image.setImageResource(R.drawable.star_yellow);
				holder.txt_1.setText("取消");
			}else if (list.get(position).getGRADE_ISFOLLOW().equals("0")) {
				holder.image.setImageResource(R.drawable.star);
				holder.txt_1.setText("关注");
			}
			final MystudentsBean obj = list.get(position);
			holder.banji.setText(obj.getSTUDENT_CLASS_ALL());
			holder.image_1.setImageUrl(obj.getLCONURL());
			holder.txt_2.setText(obj.getSTUDENT_NAME());
			holder.txt_3.setText("(余"+obj.getSUMSCLAHOUR()+"课时)");
			holder.txt_4.setText(obj.getAge()+"岁");
			holder.lin2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The toggle sends "" to unfollow a followed student and "1" to follow one
					// marked "0". After success the whole list is reloaded, which updates the star
					// and the followed count too.
					String focus = null;
					if (obj.getGRADE_ISFOLLOW().equals("1")) {
						focus = "";
					}
					else if (obj.getGRADE_ISFOLLOW().equals("0")) {
						focus = "1";
					}
					Global.student_Focus(aq, obj.getSTUDENT_ID(), focus,new OnResultReturnListener() {
						
						@Override
						public void onFault(int resultcode) {
							// 操作错误
						}
						@Override
						public void onError(MAppException e) {
							// 系统错误
						}
						@Override
						public void onComplete(JSONObject response) {
							student_classlist(content,con);
						}
					});
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's child views once per inflated row, so getView skips repeated findViewById
	 * calls.
	 */
	class ViewHolder {
		ImageView image;
		CircleUserImageView image_1;
		TextView txt_1, txt_2, txt_3, txt_4,banji;
		LinearLayout lin2;
	}
}
