/*
 * Lists the second-level items under the first-level class whose id arrives as the "id" extra,
 * with the "title" extra as the heading. initview starts the load during onCreate. onComplete
 * replaces list1 and posts message 1, and its handler attaches the inner Adapter, which shows an
 * icon and a name per row. Tapping a row opens TeachingplanClassdsActivity with that item's name
 * and id, plus type, isExtend, trainangementId and index from the incoming intent.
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
import com.lordenia.model.TeachingplanBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachingplanClassActivity extends BaseActivity implements Handler.Callback {

	private Handler handler;
	private ListView lv;
	private ArrayList<TeachingplanBean> list1 = new ArrayList<>();
	private String id;
	private String trainangementId;
	private String type;
	/**
	 * Starts as "" but is overwritten by the intent extra in onCreate, which is null when the
	 * extra is absent.
	 */
	private String isExtend="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachingplan_class);
		Global.getInstance().addthActivityList(this);
		// Starts the request before type and isExtend are read below; those fields are used only
		// inside the click listener, which reads them at tap time.
		initview();
		initTitlebar();
		type = this.getIntent().getStringExtra("type");
		isExtend = this.getIntent().getStringExtra("isExtend");
	}

	private void initview() {
		trainangementId = this.getIntent().getStringExtra("trainangementId");
		// Created before getThpclassSecondList, so the callback has a handler to post to.
		handler = new Handler(this);
		lv = (ListView) findViewById(R.id.lv);
		id = getIntent().getStringExtra("id");
		getThpclassSecondList(id);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						// list1.get(arg2) reads the list bound at tap time; row positions match
						// because the Adapter indexes the same field.
						goTo(TeachingplanClassdsActivity.class,
								new Intent()
										.putExtra("title",
												list1.get(arg2)
														.getThpclassSecondName())
										.putExtra("id",
												list1.get(arg2)
														.getThpclassSecondId())
										.putExtra("trainangementId",
												trainangementId).putExtra("type", type).putExtra("isExtend", isExtend).putExtra("index", getIntent().getStringExtra("index")));
					}
				});
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text(getIntent()
				.getStringExtra("title"));
		final ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// No empty-state handling here; an empty list1 just yields a list with no rows.
			lv.setAdapter(new Adapter());
			break;
		}
		return false;
	}

	

	private void getThpclassSecondList(String thpclassFirstId) {
		Global.getThpclassSecondList(aq, thpclassFirstId,
				new OnResultReturnListener() {

					@Override
					public void onFault(int arg0) {
					}

					@Override
					public void onError(MAppException arg0) {

					}

					@Override
					public void onComplete(JSONObject data) {
						// Cleared before parsing; on JSONException no message is posted, so no
						// adapter is attached by this load.
						list1.clear();
						try {
							String str = data.getString("data");
							list1 = JsonUtils.TeachingplanBean(str);

							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId return placeholders; the click listener indexes list1
			// directly.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// Builds and tags a holder only when no recycled row is given; recycled rows reuse the
			// tagged holder.
			if (arg1 == null) {
				arg1 = LayoutInflater.from(TeachingplanClassActivity.this)
						.inflate(R.layout.item_teachingplanclass, null);
				holder = new ViewHolder();
				holder.image = (NetImageView) arg1.findViewById(R.id.image);
				holder.tv1 = (TextView) arg1.findViewById(R.id.tv1);
				arg1.setTag(holder);
			}
			holder = (ViewHolder) arg1.getTag();
			// Loads each row's icon from the item's LconPath.
			holder.image.setImageUrl(list1.get(arg0).getLconPath());
			holder.tv1.setText(list1.get(arg0).getThpclassSecondName());
			return arg1;
		}
	}

	class ViewHolder {
		NetImageView image;
		TextView tv1;
	}
}
