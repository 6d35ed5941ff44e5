/*
 * Two-tab screen of teaching plans that share one ListView. The first tab loads main plans into
 * list1, and the second loads first-level class categories into list2. Each load posts message 1
 * or 2. handleMessage sets isf to record which list is shown, so a row tap opens either
 * LessonEditorActivity (list1) or TeachingplanClassActivity (list2). onResume resets to the first
 * tab and reloads it. The type, trainangementId and index extras pass on from the incoming intent.
 */
package com.lordenia.football;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.lordenia.adapter.Teachingplan1Adapter;
import com.lordenia.adapter.Teachingplan2Adapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.TeachingplanBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachingplanActivity extends BaseActivity implements Handler.Callback {

	private Handler handler;
	private ListView lv;
	private Teachingplan1Adapter adapter1;
	private Teachingplan2Adapter adapter2;
	private ArrayList<TeachingplanBean> list1 = new ArrayList<>();
	private ArrayList<TeachingplanBean> list2 = new ArrayList<>();
	/**
	 * True while list2 is displayed; it is set only in handleMessage, so it follows the list
	 * actually bound to the ListView, not the tab last tapped.
	 */
	private boolean isf = false;
	private String type;
	private String trainangementId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachingplan);
		handler = new Handler(this);
		// Registers this activity in Global's activity list.
		Global.getInstance().addthActivityList(this);
		initview();
	}

	private void initview() {
		
		trainangementId = this.getIntent().getStringExtra("trainangementId");

		type = this.getIntent().getStringExtra("type");
		lv = (ListView) findViewById(R.id.lv);
		// The add button appears only when isCustom is not "0"; invisible keeps its layout space,
		// unlike gone.
		if(Global.getUserInstance().getIsCustom().equals("0"))
			aq.find(R.id.add).invisible();
		else
		aq.find(R.id.add).visible();
		aq.find(R.id.rel_1)
				.clicked(new View.OnClickListener() {

					public void onClick(View arg0) {
						// Highlights the first tab label and shows its indicator, mirroring the
						// state onResume sets.
						aq.find(R.id.tv1).textColor(Color.parseColor("#B9CC4D"));
						aq.find(R.id.tv2).textColor(Color.parseColor("#747474"));
						aq.find(R.id.tv11).visible();
						aq.find(R.id.tv22).gone();
						if(Global.getUserInstance().getIsCustom().equals("0"))
							aq.find(R.id.add).invisible();
						else
						aq.find(R.id.add).visible();
						getThplanMainList();
					}
				});
		aq.find(R.id.rel_2)
				.clicked(new View.OnClickListener() {

					public void onClick(View arg0) {
						aq.find(R.id.tv2).textColor(Color.parseColor("#B9CC4D"));
						aq.find(R.id.tv1).textColor(Color.parseColor("#747474"));
						aq.find(R.id.tv22).visible();
						aq.find(R.id.tv11).gone();
						// Adding is never offered on the category tab, whatever the user's
						// isCustom value.
						aq.find(R.id.add).invisible();

						getThpclassFirstList();
					}
				});
		aq.find(R.id.balk).clicked(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Two separate checks, but neither branch changes isf, so exactly one runs per
				// tap.
				if (isf) {
					goTo(TeachingplanClassActivity.class,
							new Intent()
									.putExtra("title",
											list2.get(arg2)
													.getThpclassFirstName())
									.putExtra("id",
											list2.get(arg2)
													.getThpclassFirstId())
									.putExtra("trainangementId",
											trainangementId)
									.putExtra("type", type).putExtra("index", getIntent().getStringExtra("index")));
				}
				if (!isf) {
					// The editor receives the plan id plus the forwarded extras; the add button
					// below opens the same screen with no id and index "新增".
					goTo(LessonEditorActivity.class,
							new Intent()
									.putExtra("id",
											list1.get(arg2).getThplanMainId())
									.putExtra("type", type)
									.putExtra("trainangementId", trainangementId)
									.putExtra("index", getIntent().getStringExtra("index")));
				}


			}
		});
		aq.find(R.id.add).clicked(new View.OnClickListener() {

			public void onClick(View arg0) {
				goTo(LessonEditorActivity.class,
						new Intent().putExtra("type", type).putExtra("index", "新增"));
			}
		});
	}

	private void getThplanMainList() {
		// Passes "2" and two empty strings as fixed arguments; the request carries no per-screen
		// filter.
		Global.getThplanMainList(aq, "2", "", "", new OnResultReturnListener() {

			@Override
			public void onFault(int arg0) {
			}

			@Override
			public void onError(MAppException arg0) {

			}

			@Override
			public void onComplete(JSONObject data) {
				// Cleared first, so on JSONException list1 stays empty and message 1 shows the
				// no-data view.
				list1.clear();
				try {
					String str = data.getString("data");
					list1 = JsonUtils.TeachingplanBean(str);

					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		});
	}

	private void getThpclassFirstList() {
		Global.getThpclassFirstList(aq, new OnResultReturnListener() {

			@Override
			public void onFault(int arg0) {
			}

			@Override
			public void onError(MAppException arg0) {

			}

			@Override
			public void onComplete(JSONObject data) {
				// Same pattern as the first tab: clear, replace, and always post message 2, even
				// on a parse failure.
				list2.clear();
				try {
					String str = data.getString("data");
					list2 = JsonUtils.TeachingplanBean(str);

					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// isf switches here, not on the tab click, so a tap made before the new list arrives
			// still indexes the list on screen.
			isf = false;
			if (list1.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// A new adapter each time, because list1 is replaced by a new object on each load.
				adapter1 = new Teachingplan1Adapter(list1, this);
				lv.setAdapter(adapter1);
			}
			break;
		case 2:
			isf = true;
			if (list2.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// Binds list2 to the shared ListView, replacing whatever adapter the other tab had
				// set.
				adapter2 = new Teachingplan2Adapter(list2, this);
				lv.setAdapter(adapter2);
			}
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Forces the first-tab state on every resume, so returning from a category screen lands
		// back on main plans.
		aq.find(R.id.tv1).textColor(Color.parseColor("#B9CC4D"));
		aq.find(R.id.tv2).textColor(Color.parseColor("#747474"));
		aq.find(R.id.tv11).visible();
		aq.find(R.id.tv22).gone();
		if(Global.getUserInstance().getIsCustom().equals("0"))
			aq.find(R.id.add).invisible();
		else
			aq.find(R.id.add).visible();
		getThplanMainList();
		super.onResume();
	}
}
