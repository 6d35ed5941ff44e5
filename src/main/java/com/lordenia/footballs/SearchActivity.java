/*
 * Searches staff by the keyword in ed1, which is prefilled from the "key" extra. The search runs
 * once on open and again on every editor action. Each result replaces list, and show() attaches a
 * fresh adapter and toggles the no-data view. Tapping a row opens CoachDsActivity with that row's
 * staff id. The title is "搜索" followed by the "type" extra.
 */
package com.lordenia.footballs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenia.football.CoachDsActivity;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 搜索教练 */
public class SearchActivity extends BaseActivity {
	/**
	 * Replaced by each response; the adapter reads this field when drawing, so rows always match
	 * the latest result.
	 */
	private ArrayList<AllStaffIdListBean> list = new ArrayList<AllStaffIdListBean>();
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		aq.find(R.id.titlebar_title).text("搜索" + getIntent().getStringExtra("type"));
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		lv = (ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight into list because the adapter lays rows out in list
				// order.
				goTo(CoachDsActivity.class, new Intent().putExtra("id", list.get(position).getStaffId()));
			}
		});
		// The keyword is set before the first search at the end of onCreate, so that search uses
		// the passed key.
		aq.find(R.id.ed1).text(getIntent().getStringExtra("key")).getEditText()
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						search();
						// Returning true consumes every editor action, so any action id, not only
						// search, triggers a search.
						return true;
					}
				});
		search();
	}

	private void search() {
		// The keyword is trimmed, so surrounding spaces do not change the query.
		Global.getAllStaffIdList(aq, aq.find(R.id.ed1).getText().toString().trim(), "", "",
				new OnResultReturnListener() {
					@Override
					public void onComplete(JSONObject response) {
						try {
							list = JsonUtils.AllStaffIdListBean(response.getString("data"));
						} catch (JSONException e) {
							// Failures empty the list so the no-data view shows instead of stale
							// results.
							list.clear();
						}
						show();
					}

					@Override
					public void onFault(int resultcode) {
						list.clear();
						show();
					}

					@Override
					public void onError(MAppException e) {
						list.clear();
						show();
					}
				});
	}

	private void show() {
		// A new adapter each time makes the ListView reread the replaced list.
		lv.setAdapter(new Adapter());
		if (list.isEmpty())
			aq.find(R.id.nodata).visible();
		else
			aq.find(R.id.nodata).gone();
	}

	class Adapter extends BaseAdapter {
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
			// Recycled row views are reused; the image and name are rewritten each time so a
			// reused row never shows an earlier entry.
			if (convertView == null)
				convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search, null);
			((CircleUserImageView) convertView.findViewById(R.id.images)).setImageUrl(list.get(position).getLconPath());
			((TextView) convertView.findViewById(R.id.txt_name)).setText(list.get(position).getStaffName());
			return convertView;
		}
	}
}
