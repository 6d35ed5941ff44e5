/*
 * Lists the second-level test classes under the first-level class named in the intent and opens
 * the scoring screen for a tapped test item. viewinit reads testclassFirstId and TRAINANGEMENT_ID
 * and requests the list through Global.getTestclassSecondList. The callback replaces list and
 * posts message 1, and handleMessage shows either the nodata view or a TrainDsAdapter. The adapter
 * reports item taps back through OnItemListener as a row index plus an item index within that row.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lordenia.adapter.TrainDsAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.TrainBean;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//训练得分
public class TrainDsActivity extends BaseActivity implements Handler.Callback,
		TrainDsAdapter.OnGridviewItemLitener {
	private ListView lv;
	private String testclassFirstId, TRAINANGEMENT_ID;

	private TrainDsAdapter adapter;
	private ArrayList<TrainBean> list = new ArrayList<TrainBean>();
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_ds);
		// The handler must exist before viewinit, because viewinit starts the request whose
		// callback posts to it.
		handler = new Handler(this);
		initTitlebar();
		viewinit();
	}

	private void viewinit() {
		lv = (ListView) findViewById(R.id.lv);
		testclassFirstId = getIntent().getStringExtra("testclassFirstId");
		TRAINANGEMENT_ID = getIntent().getStringExtra("TRAINANGEMENT_ID");
		getTestclassSecondList(testclassFirstId);
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("训练");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An empty result shows the nodata placeholder and hides the list instead of binding
			// an empty adapter.
			if (list.size()==0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			}else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// The activity is passed twice: once as the context, and once as the listener that
				// receives item taps.
				adapter = new TrainDsAdapter(list, TrainDsActivity.this,
						TrainDsActivity.this);
				lv.setAdapter(adapter);
			}
			break;
		}
		return false;
	}

	/**
	 * 二级目录
	 * 
	 * @param testclassFirstId
	 */
	private void getTestclassSecondList(String testclassFirstId) {
		Global.getTestclassSecondList(aq, testclassFirstId,
				new OnResultReturnListener() {
					@Override
					public void onFault(int arg0) {
					}

					@Override
					public void onError(MAppException mAppException) {
					}

					@Override
					public void onComplete(JSONObject va) {
						// Clearing first means a JSON failure still sends message 1 with an empty
						// list, so the nodata view appears.
						list.clear();
						try {
							String str = va.getString("data");
							list = JsonUtils.TrainBean(str);
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}
				});
	}

	@Override
	public void OnItemListener(int position, int itemIndex) {
		// Example: tapping item 2 of row 0 sends name, id and SCORE_UNIT from
		// list.get(0).getTestItemList().get(2), plus TRAINANGEMENT_ID. The keys "title", "id",
		// "TRAINANGEMENT_ID" and "SCORE_UNIT" match what TrainDsContentActivity reads.
		goTo(TrainDsContentActivity.class,
				new Intent()
						.putExtra(
								"title",
								list.get(position).getTestItemList()
										.get(itemIndex).getTestItemName())
						.putExtra(
								"id",
								list.get(position).getTestItemList()
										.get(itemIndex).getTestItemId())
						.putExtra("TRAINANGEMENT_ID",TRAINANGEMENT_ID)
						.putExtra(
								"SCORE_UNIT",
								list.get(position).getTestItemList()
										.get(itemIndex).getSCORE_UNIT()));
	}

}
