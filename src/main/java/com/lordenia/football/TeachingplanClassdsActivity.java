/*
 * Shows a list of teaching plans fetched from the server and opens the tapped plan in a lesson
 * screen. Intent extras supply the title, type, trainangementId, isExtend, id and optional index.
 * The list request runs from initview. Its callback replaces list1 and posts message 1 to the
 * Handler, whose handleMessage binds a Teachingplan1Adapter on the UI thread. Row clicks read
 * list1 by position and pick the target screen from the type and index extras.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordenia.adapter.Teachingplan1Adapter;
import com.lordenia.footballs.LessonDsActivity;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.TeachingplanBean;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//教案共用列表
public class TeachingplanClassdsActivity extends BaseActivity implements
		Handler.Callback {

	private ListView lv;
	private String trainangementId,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachingplan_classds);
		Global.getInstance().addthActivityList(this);
		// initTitlebar must run before initview, because it sets isExtend and trainangementId,
		// which the list request and the click handler read.
		initTitlebar();
		initview();
	}

	private String id;
	/**
	 * Replaced wholesale by each successful response rather than filled in place, so the click
	 * handler always reads the list built from the latest response.
	 */
	private ArrayList<TeachingplanBean> list1 = new ArrayList<TeachingplanBean>();
	private Handler handler;
	private String isExtend = "";
	private void initTitlebar() {
		type = getIntent().getStringExtra("type");
		trainangementId = getIntent()
				.getStringExtra("trainangementId");
		isExtend = getIntent().getStringExtra("isExtend");
		aq.find(R.id.titlebar_title).text(
				getIntent().getStringExtra("title"));
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initview() {
		// Created in onCreate, so the handler runs on the UI thread and the network callback can
		// hand rendering over by sending message 1.
		handler = new Handler(this);
		lv = (ListView) findViewById(R.id.lv);
		id = getIntent().getStringExtra("id");
		getThplanMainList();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type "main" with an index extra opens LessonEditorActivity and forwards type and
				// index. Type "main" without one opens LessonDsActivity with only the plan id and
				// trainangementId. Any other type opens LessonEditorActivity with the plan id,
				// trainangementId and type.
				if (getIntent().getStringExtra("type").equals("main")) {
					if (getIntent().getStringExtra("index") != null) {
						goTo(LessonEditorActivity.class,
								new Intent()
										.putExtra("id",
												list1.get(position)
														.getThplanMainId())
										.putExtra("trainangementId",
												trainangementId)
										.putExtra("type", type)
										.putExtra("index",
												getIntent().getStringExtra(
														"index")));
					} 
					else 
					{
						goTo(LessonDsActivity.class,
								new Intent()
								.putExtra("id",
										list1.get(position)
										.getThplanMainId())
										.putExtra("trainangementId",
												trainangementId));
					}
				} else {
					goTo(LessonEditorActivity.class,
							new Intent()
									.putExtra(
											"id",
											list1.get(position)
													.getThplanMainId())
									.putExtra("trainangementId", trainangementId)
									.putExtra("type",type));
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			
			// A new adapter is built on every message 1, so it always wraps the current list1
			// object.
			Teachingplan1Adapter adapter = new Teachingplan1Adapter(list1,
					TeachingplanClassdsActivity.this);
			lv.setAdapter(adapter);
			break;
		}
		return false;
	}

	private void getThplanMainList() {
		// Passes the id and isExtend read from the intent. Fault and error callbacks do nothing,
		// so on failure the list view keeps no adapter.
		Global.getThplanMainList(aq, "1", id,isExtend,
				new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException ae) {
					}

					@Override
					public void onComplete(JSONObject va) {
						// Clears the current list before parsing, so a JSON failure leaves list1
						// empty.
						list1.clear();
						try {
							String str = va.getString("data");
							list1 = JsonUtils.TeachingplanBean(str);
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							// Message 1 is still sent on bad JSON, so the screen is rebound to the
							// just-cleared, empty list.
							handler.sendEmptyMessage(1);
							e.printStackTrace();
						}
					}
				});
	}

}
