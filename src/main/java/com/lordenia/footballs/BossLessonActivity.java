/*
 * Loads teaching plans and a class list from the server and shows whichever one is selected in a
 * single ListView under two tabs. The string extra "T" decides which plan request runs when the
 * screen opens and when the first tab is tapped; the second tab loads the class list. Each request
 * callback replaces list1 or list2 and posts message 1 or 2. handleMessage then sets isClassFirst,
 * swaps in the matching adapter or shows the no-data view. Item clicks read isClassFirst to choose
 * which list to index and which activity to open.
 */
package com.lordenia.footballs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordenia.adapter.Teachingplan1Adapter;
import com.lordenia.adapter.Teachingplan2Adapter;
import com.lordenia.football.TeachingplanClassActivity;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.TeachingplanBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老板看的教案列表
 */
public class BossLessonActivity extends BaseActivity implements Handler.Callback {
	private Handler handler;
	private ListView lv;
	private Teachingplan1Adapter adapter1;
	private Teachingplan2Adapter adapter2;
	private ArrayList<TeachingplanBean> list1 = new ArrayList<TeachingplanBean>();
	private ArrayList<TeachingplanBean> list2 = new ArrayList<TeachingplanBean>();
	/**
	 * Set only in handleMessage, so it follows the list the ListView actually shows, not the tab
	 * last tapped; it starts false, which selects list1.
	 */
	private boolean isClassFirst = false;
	private String trainangementId = "", type;
	private String isExtend = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss_lesson);
		Global.getInstance().addthActivityList(this);
		// Created in onCreate, so handleMessage runs on this thread's looper, and all list and
		// adapter changes go through it.
		handler = new Handler(this);
		initview();
	}

	// 初始化
	private void initview() {
		trainangementId = getIntent().getStringExtra("trainangementId");
		type = getIntent().getStringExtra("type");
		lv = (ListView) findViewById(R.id.lv);
		isExtend = getIntent().getStringExtra("isExtend");
		// Callers must supply extra "T": getStringExtra returns null when it is absent, and
		// calling equals on null throws NullPointerException.
		if (getIntent().getStringExtra("T").equals("老板")) {
			getThplanMainLists();
		} else {
			getThplanMainList();
		}
		// 切换到第一个table
		aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				aq.find(R.id.tv1).textColor(Color.parseColor("#B9CC4D"));
				aq.find(R.id.tv2).textColor(Color.parseColor("#747474"));
				aq.find(R.id.tv11).visible();
				aq.find(R.id.tv22).gone();
				aq.find(R.id.add).visible();
				if (getIntent().getStringExtra("T").equals("老板")) {
					getThplanMainLists();
				} else {
					getThplanMainList();
				}
			}
		});
		// 切换到第二个table
		aq.find(R.id.rel_2).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				aq.find(R.id.tv2).textColor(Color.parseColor("#B9CC4D"));
				aq.find(R.id.tv1).textColor(Color.parseColor("#747474"));
				aq.find(R.id.tv22).visible();
				aq.find(R.id.tv11).gone();
				// Invisible rather than gone keeps the add button's layout space, so the tab bar
				// does not shift.
				aq.find(R.id.add).invisible();
				getThpclassFirstList();
			}
		});
		aq.find(R.id.balk).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The two checks below cannot both pass, since isClassFirst does not change
				// between them; arg2 is the row position in whichever list the current adapter was
				// built from.
				if (isClassFirst) {
					goTo(TeachingplanClassActivity.class,
							new Intent()
									.putExtra("title",
											list2.get(arg2).getThpclassFirstName())
									.putExtra("id",
											list2.get(arg2).getThpclassFirstId())
									.putExtra("trainangementId",
											trainangementId).putExtra("type",
											type)
									.putExtra("isExtend", isExtend));
				}
				if (!isClassFirst) {
					goTo(LessonDsActivity.class,
							new Intent()
									.putExtra("id",
											list1.get(arg2).getThplanMainId())
									.putExtra("type", type).putExtra(
											"trainangementId", trainangementId));
				}
			}
		});
	}

	// 获取教案列表
	private void getThplanMainList() {
		Global.getThplanMainList(aq, "2", "", isExtend,
				new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						// On a JSONException list1 stays cleared, and message 1 still shows the
						// no-data view; onFault and onError send nothing, so the screen keeps its
						// last state.
						list1.clear();
						try {
							String data = response.getString("data");
							// This assigns a new list object, so adapter1 keeps the old one until
							// handleMessage builds a new adapter.
							list1 = JsonUtils.TeachingplanBean(data);
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							handler.sendEmptyMessage(1);
							e.printStackTrace();
						}
					}
				});
	}

	// 查询老板的教案列表
	private void getThplanMainLists() {
		Global.getThplanMainLists(aq, new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				list1.clear();
				try {
					String data = response.getString("data");
					list1 = JsonUtils.TeachingplanBean(data);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		});
	}

	// 获取分类列表
	private void getThpclassFirstList() {
		Global.getThpclassFirstList(aq, new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				// Same flow as the plan lists, but it fills list2 and sends message 2, which
				// switches item clicks to TeachingplanClassActivity.
				list2.clear();
				try {
					String data = response.getString("data");
					list2 = JsonUtils.TeachingplanBean(data);
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message arg0) {
		// Message 1 means list1 is ready, and message 2 means list2 is ready; any other value is
		// ignored.
		switch (arg0.what) {
		case 1:
			isClassFirst = false;
			// An empty result, including one left by a parse failure, hides the list and shows the
			// no-data view instead of keeping a stale adapter.
			if (list1.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				adapter1 = new Teachingplan1Adapter(list1, this);
				lv.setAdapter(adapter1);
			}
			break;
		case 2:
			isClassFirst = true;
			if (list2.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				adapter2 = new Teachingplan2Adapter(list2, this);
				lv.setAdapter(adapter2);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this, which is a no-op
		// for a plain Handler.
		return false;
	}
}
