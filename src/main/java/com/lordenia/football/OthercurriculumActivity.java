/*
 * Lets the user pick a class and a date range, then lists that class's sessions in the range and
 * hands the tapped session back to the caller. The class list comes from an asynchronous request
 * that fills classlist and, in the same order, the picker names in databean. The class dialog sets
 * classid, and the two date labels are set from one shared date picker, with isf telling onDateSet
 * which label to write. Call_roll sends the label texts and classid, replaces trainanglist, and
 * posts message 2 so handleMessage attaches a fresh Adapter. Tapping a row returns that bean with
 * result code 1 and finishes.
 */
package com.lordenia.football;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OthercurriculumActivity extends BaseActivity implements Handler.Callback, DatePickerDialog.OnDateSetListener{
	/**
	 * classid stays null until the class dialog is first opened, and the "查看" button checks for
	 * that null.
	 */
	private String classid, operatedate;
	private String title, year, month, day;
	/**
	 * Class names in the same order as classlist; they are the entries shown by the picker.
	 */
	private ArrayList<String> databean = new ArrayList<String>();
	private Handler handler;
	/**
	 * False sends the next picked date to txt_data_1, true sends it to txt_data_2.
	 */
	private boolean isf = false;
	private ListView lv;
	private ArrayList<SelectClassBean> classlist;
	/**
	 * Rows shown by Adapter; Call_roll replaces the whole list on each result.
	 */
	private ArrayList<TrainangementBean> trainanglist = new ArrayList<TrainangementBean>();
	private DatePickerDialog dataPickerDialog;// 日历控件
	public static final String DATEPICKER_TAG = "datepicker";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_othercurriculum);
		// The handler is created in onCreate, so handleMessage runs on the UI thread and the
		// adapter can be set from network callbacks.
		handler = new Handler(OthercurriculumActivity.this);
		initview();
		initTitlebar();
	}
	
	private void initview() {		
		// The request is asynchronous, so classlist is null until it returns, which is why the
		// click handler below returns early.
		getStudentClassList();
		lv = (ListView) findViewById(R.id.lv);
		aq.find(R.id.rel_1).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (classlist == null || classlist.isEmpty()) return;
				// Each opening defaults the choice to the first class, so pressing ok without
				// moving the picker keeps the first class.
				classid = classlist.get(0).getStudentClassId();
				title = classlist.get(0).getStudentClassName();
				final Dialog dialog = new Dialog(OthercurriculumActivity.this, R.style.ActionSheet);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout view = (LinearLayout) inflater.inflate(R.layout.select_class, null);
				view.setMinimumWidth(10000);
				PickerView pic1 = (PickerView) view.findViewById(R.id.pick1);
				TextView dis = (TextView) view.findViewById(R.id.dis);
				TextView ok = (TextView) view.findViewById(R.id.ok);
				pic1.setData(databean);
				pic1.setOnSelectListener(new PickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						title = text;
					}
				});

				dis.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Matches by name; if two classes share a name the last match wins, and
						// with no match classid keeps its earlier value.
						for (int i = 0; i < classlist.size(); i++) {
							if(classlist.get(i).getStudentClassName().equals(title)){
								classid = classlist.get(i).getStudentClassId();
							}
						}
						aq.find(R.id.txt_classname).text(title);
						dialog.dismiss();
					}
				});

				// Anchors the dialog to the bottom of the window as an action sheet.
				Window w = dialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.x = 0;
				lp.y = -1000;
				lp.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(lp);
				// Outside touches do not close the sheet; only the dis or ok buttons dismiss it.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(view);
				dialog.show();
			}
		});
		
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR)+"";
		// Calendar.MONTH is zero-based, so March gives 2 and becomes 3; there is no zero padding,
		// so the fifth of March ends in "-3-5".
		month = (calendar.get(Calendar.MONTH)+1)+"";
		day = calendar.get(Calendar.DAY_OF_MONTH)+"";
		operatedate = year+"-"+month+"-"+day;
		aq.find(R.id.txt_data_1).text(year+"-"+month+"-"+day);
		aq.find(R.id.txt_data_2).text(year+"-"+month+"-"+day);
		// The picker takes the zero-based month as is.
		dataPickerDialog = DatePickerDialog.newInstance(OthercurriculumActivity.this,calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);
		aq.find(R.id.image_data_1).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both date images share one dialog; isf records which label the result belongs
				// to.
				isf = false;
				dataPickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);			
			}
		});
		
		aq.find(R.id.image_data_2).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isf = true;
				dataPickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);				
			}
		});
		
	}

	/** 初始化标题栏 */
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("其他课程");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("查看");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		itv2.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(classid==null) showToast("请选择课程");
				else Call_roll(classid);				
			}
		});
		
		// position indexes trainanglist directly, so the list must match the adapter in use; the
		// bean goes back under the extra "bean".
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				i.putExtra("bean", trainanglist.get(position));
				setResult(1, i);
				finish();
			}
		});
	}	
	
	@Override
	public boolean handleMessage(Message msg) {
		// Only message 2 is acted on; returning false lets the Handler run its own handleMessage
		// as well.
		switch (msg.what) {
		case 2:
			// A new adapter is set on every result instead of notifying the old one.
			lv.setAdapter(new Adapter());
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * 班级列表
	 */
	@SuppressWarnings("static-access")
	private void getStudentClassList() {
		// onError and onFault do nothing, so on failure classlist and databean keep their previous
		// contents.
		Global.getStudentClassList(aq, Global.getUserInstance()
				.getRequestfrom(), "", new OnResultReturnListener() {

			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onComplete(JSONObject obj) {
				try {
					// The "data" field holds JSON text that JsonUtils turns into beans; a
					// JSONException leaves classlist unchanged.
					String str = obj.getString("data");
					classlist = JsonUtils.SelectClassBean(str);
					for (int i = 0; i < classlist.size(); i++) {
						// Names are appended, so databean only matches classlist because this
						// request runs once, from initview.
						databean.add(classlist.get(i).getStudentClassName());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int Year, int monthOfYear,
			int dayOfMonth) {
		year = Year + "";
		// monthOfYear is zero-based, like Calendar.MONTH.
		month = (monthOfYear+1)+"";
		day = dayOfMonth + "";
		operatedate = year+"-"+month+"-"+day;
		if(!isf) aq.find(R.id.txt_data_1).text(year+"-"+month+"-"+day);
		else aq.find(R.id.txt_data_2).text(year+"-"+month+"-"+day);
	}
	
	/**课程列表*/
	private void Call_roll(String classid) {
		// The range sent is the text shown in the two labels, not operatedate.
		Global.Call_roll(aq, aq.find(R.id.txt_data_1).getText().toString(), aq
				.find(R.id.txt_data_2).getText().toString(), classid,
				new OnResultReturnListener() {

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onComplete(JSONObject obj) {
				System.out.println("点名" + obj);
				// The clear comes first, so if parsing fails the list shown is empty.
				trainanglist.clear();
				try {
					String str = obj.getString("data");
					trainanglist = JsonUtils.TrainangementBean(str);
					// Message 2 is sent in both branches so the list refreshes even when the reply
					// cannot be parsed.
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}
			}

		});
	}	
	

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the field on each call, so the count follows whichever list Call_roll stored
			// last.
			return trainanglist.size();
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
			ViewHolder holder = null;
			// Row views are recycled; a new layout is inflated only when no view is given, and its
			// holder is kept in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(OthercurriculumActivity.this).inflate(R.layout.item_home_curriculum,
						null);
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
			// The date must have at least two dashes; the third part is the day, so a date ending
			// in "-3-5" puts 5 in txt1.
			String[] data = trainanglist.get(position).getATTCLASSDATE().split("-");
			holder.txt1.setText(data[2]);
			holder.txt2.setText("时间:"+trainanglist.get(position).getATTCLASSDATE()+"  "+trainanglist.get(position).getATTCLASSTIME());
			holder.txt3.setText("教练:"+trainanglist.get(position).getSTAFF_NAME());
			holder.txt4.setText("班级:"+trainanglist.get(position).getSTUDENT_CLASS_NAME());
			// INVISIBLE keeps txt5's space in the row layout.
			holder.txt5.setVisibility(View.INVISIBLE);
			holder.txt6.setText(trainanglist.get(position).getEdt_sts());
			// A click listener makes txt6 clickable, so taps on it are taken by txt6 and do not
			// reach the list's item click.
			holder.txt6.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the six row views so getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		TextView txt1, txt2, txt3, txt4, txt5, txt6;
	}
	
	
}
