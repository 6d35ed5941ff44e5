/*
 * Shows one month's training sessions for a chosen student class and opens a different screen for
 * each session according to its button label. On start it loads the user's classes, whose names
 * fill a bottom picker dialog, and requests the current month's sessions while classid is still
 * null. The picker sets classid and the shown class name; the titlebar's "查看" button then requests
 * that class's sessions for the current month. Session responses post message 2, and the handler
 * switches between the no-data image and a list drawn by the inner Adapter. The fields classid,
 * title, classlist and trainanglist are shared by the dialog, network callbacks and handler.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.lordenia.model.SelectClassBean;
import com.lordenia.model.TrainangementBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本月课程表
 * 
 */
public class MonthClassActivity extends BaseActivity implements Handler.Callback {
	private ListView lv;
	private Handler handler;
	/**
	 * Picker labels, kept at the same indexes as classlist; appended on each class-list load and
	 * never cleared.
	 */
	private ArrayList<String> databean = new ArrayList<String>();
	private ArrayList<SelectClassBean> classlist;
	/**
	 * Stays null until the picker sets it; the "查看" button refuses to query while it is null.
	 */
	private String classid;
	private ArrayList<TrainangementBean> trainanglist = new ArrayList<TrainangementBean>();
	/**
	 * Holds the picker's current text and is matched against class names when the choice is
	 * confirmed.
	 */
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month_class);
		initTitlebar();
		initview();
	}


	private void initview() {
		lv = (ListView) findViewById(R.id.lv);
		handler = new Handler(this);
		// The class list arrives asynchronously, so classlist can still be null when the class row
		// is tapped.
		getStudentClassList();
		Date d = new Date();
		// Formats the current month as a four-digit year then a two-digit month, six digits in
		// all.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		String dateNowStr = sdf.format(d);
		// classid is still null here, so this first request carries no class id.
		MothList(classid, dateNowStr);
		aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (classlist == null || classlist.isEmpty()) {
					return;
				}
				final String oldclassid = classid;// 取消时保留已选班级
				// Presets the first class so that confirming without scrolling the picker still
				// yields a class.
				classid=classlist.get(0).getStudentClassId();
				title=classlist.get(0).getStudentClassName();
				final Dialog dialog = new Dialog(MonthClassActivity.this,
						R.style.ActionSheet);
				LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.select_class, null);
				// A minimum width far beyond any screen makes the sheet stretch as wide as the
				// window lets it.
				layout.setMinimumWidth(10000);
				PickerView pic1 = (PickerView) layout.findViewById(R.id.pick1);
				TextView dis = (TextView) layout.findViewById(R.id.dis);
				TextView ok = (TextView) layout.findViewById(R.id.ok);
				pic1.setData(databean);
				pic1.setOnSelectListener(new PickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						// Only the name changes while scrolling; classid is resolved when "ok" is
						// pressed.
						title=text;
					}
				});
				dis.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Undoes the preset from the first class; title is left changed but is
						// only read by the "ok" handler.
						classid = oldclassid;
						dialog.dismiss();

					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Linear search by name: with duplicate names the last match wins, and
						// with no match classid keeps the first-class preset.
						for (int i = 0; i < classlist.size(); i++) {
							if (classlist.get(i).getStudentClassName().equals(title)) {
								classid=classlist.get(i).getStudentClassId();
							}
						}
						// Only the label changes; sessions reload when the "查看" button is pressed.
						aq.find(R.id.txt_classname).text(title);
						dialog.dismiss();
					}
				});

				Window w = dialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.x = 0;
				lp.y = -1000;
				// Anchors the sheet to the bottom edge with no horizontal offset.
				lp.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(lp);
				// The sheet closes only through its two buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(layout);
				dialog.show();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 按钮文字决定页面跳转
				if (trainanglist.get(position).getBUTTON_NAME().equals("点名")) {
					// "点名" and "训练" pass the whole session as "json"; labels not tested here, such
					// as "查看", open nothing.
					goTo(RollcallActivity.class, new Intent()
							.putExtra("type", "list")
							.putExtra("json", trainanglist.get(position))
							.putExtra("trainangementId",trainanglist.get(position).getTRAINANGEMENT_ID()));
				} else if (trainanglist.get(position).getBUTTON_NAME().equals("训练")) {
					goTo(TrainActivity.class,new Intent().putExtra("type", "list")
							.putExtra("json", trainanglist.get(position))
							.putExtra("trainangementId",trainanglist.get(position).getTRAINANGEMENT_ID()));
				}
				else if (trainanglist.get(position).getBUTTON_NAME().equals("回顾")) {
					// "回顾" and "修改" open the same screen, which receives the label in "BUTTON" to
					// tell them apart.
					goTo(ClassreviewActivity.class, new Intent()
							.putExtra("trainangementId",trainanglist.get(position).getTRAINANGEMENT_ID())
							.putExtra("BUTTON", trainanglist.get(position).getBUTTON_NAME()));
				}
				else if (trainanglist.get(position).getBUTTON_NAME().equals("备课")) {
					goTo(TeachingplanActivity.class, new Intent().putExtra("type", "list")
							.putExtra("trainangementId",trainanglist.get(position).getTRAINANGEMENT_ID()));
				}
				else if (trainanglist.get(position).getBUTTON_NAME().equals("修改")) {
					goTo(ClassreviewActivity.class, new Intent()
							.putExtra("trainangementId",trainanglist.get(position).getTRAINANGEMENT_ID())
							.putExtra("BUTTON", trainanglist.get(position).getBUTTON_NAME()));
				}
			}
		});
		
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("本月课程表");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("查看");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				// Guards the query until a class has been picked in the dialog.
				if (classid==null) {
					showToast("请选择要查询的班级");
				}else {
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
					String dateNowStr = sdf.format(d);
					MothList(classid, dateNowStr);
				}

			}
		});

	}
	// 本月课程表班级选择

	private void getStudentClassList() {

		Global.getStudentClassList(aq, Global.getUserInstance().getRequestfrom(),
				"", new OnResultReturnListener() {

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						try {
							String datalist = response.getString("data");
							classlist = JsonUtils.SelectClassBean(datalist);
							// Appending in order keeps each name at the index of its class in
							// classlist.
							for (int i = 0; i < classlist.size(); i++) {
								databean.add(classlist.get(i).getStudentClassName());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	// 请求本月课程表信息

	private void MothList(String STUDENT_CLASS_ID, String MMClass) {

		Global.MothList(aq, MMClass, STUDENT_CLASS_ID,
				new OnResultReturnListener() {

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						// Cleared first so that if "data" fails to parse, message 2 shows the
						// no-data image instead of stale rows; a fault or error leaves the old
						// view untouched.
						trainanglist.clear();
						try {
							String datalist = response.getString("data");
							trainanglist = JsonUtils.TrainangementBean(datalist);
							handler.sendEmptyMessage(2);
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(2);
						}
					}
				});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (trainanglist.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// A new adapter each time, since trainanglist is a new list after each load.
				lv.setAdapter(new Adapter());
			}
			break;
		}
		return false;
	}
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return trainanglist.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Items and ids are unused; the click handler reads trainanglist by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the six text views only for a new row; a recycled row reuses its
			// holder from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(MonthClassActivity.this).inflate(
						R.layout.item_home_curriculum, null);
				holder = new ViewHolder();
				holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
				holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
				holder.txt3 = (TextView) convertView.findViewById(R.id.txt3);
				holder.txt4 = (TextView) convertView.findViewById(R.id.txt4);
				holder.txt5 = (TextView) convertView.findViewById(R.id.txt5);
				holder.txt6 = (TextView) convertView.findViewById(R.id.txt6);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The date must have at least three dash-separated parts; the third goes into txt1,
			// and fewer parts throw.
			String[] data = trainanglist.get(position).getATTCLASSDATE().split("-");
			holder.txt1.setText(data[2]);
			holder.txt5.setText(trainanglist.get(position).getATTCLASS_STATUS());
			holder.txt2.setText("时间:"
					+ trainanglist.get(position).getATTCLASSDATE()
					+ "  "
					+ trainanglist.get(position).getATTCLASSTIME());
			holder.txt3.setText("教练:"
					+ trainanglist.get(position).getCoachname());
			holder.txt4.setText("班级:"
					+ trainanglist.get(position).getStudentClassName());

			// "点名" and "备课" get one background with black text; the four labels below get the
			// other with white text; any other label keeps whatever style the recycled row last
			// had.
			if (trainanglist.get(position).getBUTTON_NAME().trim().equals("点名") || trainanglist.get(position).getBUTTON_NAME().trim().equals("备课")) {
				holder.txt6.setBackgroundResource(R.drawable.green_bainkuang);
				holder.txt6.setTextColor(Color.parseColor("#000000"));
			} else if (trainanglist.get(position).getBUTTON_NAME().trim().equals("查看") || trainanglist.get(position).getBUTTON_NAME().trim().equals("训练") || trainanglist.get(position).getBUTTON_NAME().trim().equals("修改") || trainanglist.get(position).getBUTTON_NAME().trim().equals("回顾")) {
				holder.txt6.setBackgroundResource(R.drawable.green_shiti);
				holder.txt6.setTextColor(Color.parseColor("#ffffff"));
			}
			holder.txt6.setText(trainanglist.get(position).getBUTTON_NAME().trim());
			return convertView;
		}
	}
	
	/**
	 * Holds one row's six text views so that getView avoids repeated view lookups.
	 */
	class ViewHolder {
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
		TextView txt5;
		TextView txt6;
	}
}
