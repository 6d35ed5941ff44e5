/*
 * Shows a screen of "moments" as two lists: a top list whose rows open WonderfulmomentDsActivity,
 * and a pull-to-refresh list of posts, each with author, role label, class, relative time, text
 * and a grid of photo thumbnails. Each onResume sends two requests through
 * Global.getWonderfulMoments. Their callbacks replace the backing lists and post message 1 or 2 to
 * a Handler bound to this activity, and handleMessage then rebinds or refreshes the matching
 * adapter. The adapters read the toplist and bottomlist fields directly, so those fields are the
 * state shared between callbacks and views.
 */
package com.lordenia.football;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.WonderfulmomentBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.MyGridView;
import com.lordenia.ui.NetImageView;
import com.lordenia.ui.StaticListView;
import com.lordenia.ui.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WonderfulmomentActivity extends BaseActivity implements
		Handler.Callback ,XListView.IXListViewListener{
	/**
	 * Adapter for lv2; handleMessage replaces it while page is 1, so code that needs it must
	 * re-read this field.
	 */
	private MyAdapters adapters;
	/**
	 * Created in onCreate with this activity as callback; message 1 rebinds lv1 and message 2
	 * rebinds or refreshes lv2.
	 */
	private Handler handler;
	private StaticListView lv1;
	private XListView lv2;
	/**
	 * Rows of lv1; getTopWonderfulMoments assigns a whole new list rather than changing this one.
	 */
	private ArrayList<WonderfulmomentBean> toplist = new ArrayList<WonderfulmomentBean>();
	/**
	 * Rows of lv2; the same list object is cleared and refilled, so MyAdapters sees changes once
	 * notified.
	 */
	private ArrayList<WonderfulmomentBean> bottomlist = new ArrayList<WonderfulmomentBean>();
	/**
	 * Display width in pixels, read in initview before any adapter draws; GridViewAdapter derives
	 * thumbnail size from it.
	 */
	private int width;
	/**
	 * Read only by handleMessage, which builds a new lv2 adapter while this equals 1 and otherwise
	 * only notifies the existing one.
	 */
	private int page = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wonderfulmoment);
		// Built during onCreate on the main thread, so its messages are handled on the UI thread.
		handler = new Handler(this);
		Global.getInstance().addActivity2List(this);
		// Views and adapters are set up here, but no data is requested until onResume.
		initview();
		initTitlebar();
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("精彩瞬间");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv1.setImageResource(R.drawable.fanhui);
		itv2.setImageResource(R.drawable.camera);
		itv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goTo(AddWonderfulActivity.class);
			}
		});
	}

	private void initview() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		lv1 = (StaticListView) findViewById(R.id.lv1);
		lv2 = (XListView) findViewById(R.id.lv2);
		lv2.setXListViewListener(this);
		// Only pull-to-refresh is on; onRefresh reloads the lower list, and onLoadMore has no
		// body.
		lv2.setPullLoadEnable(false);
		lv2.setPullRefreshEnable(true);
		aq.find(R.id.balk).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WonderfulmomentActivity.this.finish();
			}
		});
		lv1.setAdapter(new MyAdapter());
		adapters = new MyAdapters();
		lv2.setAdapter(adapters);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexes toplist by the clicked position and hands the bean to the detail screen
				// as the "json" extra.
				goTo(WonderfulmomentDsActivity.class, new Intent().putExtra("json",toplist.get(position)));
			}
		});
	}

	private void getTopWonderfulMoments() {
		// Passes "1" as the second argument, where getWonderfulMoments passes ""; onFault and
		// onError do nothing, so earlier rows stay on screen.
		Global.getWonderfulMoments(aq, "", "1", "", new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					String str = response.getString("data");
					// Assigns the parsed list to the field; message 1 then sets a fresh MyAdapter,
					// whose getCount reads the new list.
					toplist = JsonUtils.WonderfulmomentBean(str);
					((BaseAdapter) lv1.getAdapter()).notifyDataSetChanged();
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getWonderfulMoments() {
		Global.getWonderfulMoments(aq, "", "",
				 "",new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {
						lv2.stopLoadMore();
						lv2.stopRefresh();
					}

					@Override
					public void onError(MAppException e) {
						lv2.stopLoadMore();
						lv2.stopRefresh();
					}

					@Override
					public void onComplete(JSONObject response) {
						// Cleared before parsing, so a response that fails to parse leaves lv2
						// empty rather than showing the previous rows.
						bottomlist.clear();
						try {
							String str = response.getString("data");
							ArrayList<WonderfulmomentBean> list = JsonUtils.WonderfulmomentBean(str);
							bottomlist.addAll(list);
							// The refresh and load-more indicators are stopped in onFault,
							// onError, on success and on a JSONException, so the pull header is
							// reset in each of these outcomes.
							lv2.stopLoadMore();
							lv2.stopRefresh();
							handler.sendEmptyMessage(2);
						} catch (JSONException e) {
							lv2.stopLoadMore();
							lv2.stopRefresh();
							e.printStackTrace();
						}
						// Runs after both success and a JSONException, so the adapter redraws from
						// the cleared or refilled list.
						adapters.notifyDataSetChanged();
					}
				});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Example: a refresh succeeds, message 2 arrives while page is 1, so a new MyAdapters is
		// built and set on lv2.
		switch (msg.what) {
		case 1:
			lv1.setAdapter(new MyAdapter());
			break;
		case 2:
			if (page == 1) {
				adapters = new MyAdapters();
				lv2.setAdapter(adapters);
			} else {
				adapters.notifyDataSetChanged();
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing on
		// a plain Handler.
		return false;
	}

	@Override
	protected void onResume() {
		// Both requests run again on every resume, including a return from AddWonderfulActivity,
		// so a newly added post appears.
		getTopWonderfulMoments();
		getWonderfulMoments();
		super.onResume();
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the field live, so the count follows toplist after it is reassigned.
			return toplist.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId returns 0; the click handlers index the list
			// fields by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The row layout is inflated once, and its looked-up child views are kept on the
			// view's tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(WonderfulmomentActivity.this)
						.inflate(R.layout.item_wonder_1, null);
				holder = new ViewHolder();
				holder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_1.setText(toplist.get(position).getContent());
			return convertView;
		}
	}

	private class MyAdapters extends BaseAdapter {
		@Override
		public int getCount() {
			return bottomlist.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(WonderfulmomentActivity.this)
						.inflate(R.layout.item_wonder_2, null);
				holder = new ViewHolder();
				holder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				holder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				holder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
				holder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
				holder.image = (CircleUserImageView) convertView.findViewById(R.id.image);
				holder.gridview = (MyGridView) convertView.findViewById(R.id.gridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setImageUrl(bottomlist.get(position).getICONURL());
			// The role code picks a label appended after the name: "1" boss, "2" coach, "3" staff,
			// any other value shows the name alone; getRole must not return null, since equals is
			// called on it.
			if (bottomlist.get(position).getRole().equals("1"))
				holder.txt_1.setText(bottomlist.get(position).getStaffName()+ "         老板");
			else if (bottomlist.get(position).getRole().equals("2"))
				holder.txt_1.setText(bottomlist.get(position).getStaffName()+ "         教练");
			else if (bottomlist.get(position).getRole().equals("3"))
				holder.txt_1.setText(bottomlist.get(position).getStaffName()+ "         工作人员");			
			else
				holder.txt_1.setText(bottomlist.get(position).getStaffName());
			holder.txt_2.setText(bottomlist.get(position).getStudentClassName());
			holder.txt_3.setText(bottomlist.get(position).getTimeBefore());
			holder.txt_4.setText(bottomlist.get(position).getContent());
			// A new GridViewAdapter is created on each bind, because a recycled row may now show a
			// different post's pictures.
			holder.gridview.setAdapter(new GridViewAdapter(bottomlist.get(position).getPictureList(),WonderfulmomentActivity.this));
			// The listener captures this row's final position, so a tap on thumbnail k opens
			// ImageDetailsActivity with every photo path of this post and imagePosition k.
			holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, final int index, long id) {
							ArrayList<String> list = new ArrayList<String>();
							// Example: for a post with three pictures the list gets three paths,
							// and tapping the second thumbnail sends imagePosition 1.
							for (int i = 0; i < bottomlist.get(position).getPictureList().size(); i++) {
								list.add(bottomlist.get(position).getPictureList().get(i).getPhotoPath());
							}
							goTo(ImageDetailsActivity.class,new Intent().putStringArrayListExtra("imageUrls", list).putExtra("imagePosition", index));
						}
					});
			return convertView;
		}
	}

	/**
	 * Used by both list adapters: MyAdapter fills only txt_1, while MyAdapters fills every field.
	 */
	class ViewHolder {
		TextView txt_1;
		TextView txt_2;
		TextView txt_3;
		TextView txt_4;
		MyGridView gridview;
		CircleUserImageView image;
	}

	@Override
	public void onRefresh() {
		// Reloads only the lower list; the top list reloads only in onResume.
		getWonderfulMoments();
		
		
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Grid of one post's pictures; it keeps the list reference it is given.
	 */
	class GridViewAdapter extends BaseAdapter {
		Context contexts;
		List<WonderfulmomentBean.PictureList> list;
		public GridViewAdapter(List<WonderfulmomentBean.PictureList> list, Context contexts) {
			this.contexts=contexts;
			this.list = list;
		}

		@Override
		public int getCount() {
			// The list must not be null, since size is called on it directly.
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
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolders holders = null;
			if (view == null) {
				view = LayoutInflater.from(contexts).inflate(R.layout.item_pres_gridview, null);
				holders = new ViewHolders();
				holders.iamge_gr = (NetImageView) view.findViewById(R.id.iamge_gr);
				view.setTag(holders);
			} else {
				holders = (ViewHolders) view.getTag();
			}
			// square thumbnails, three per row
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holders.iamge_gr.getLayoutParams();
			// Example: a width of 1080 gives (1080 - 60) / 3 = 340 pixels per side; the cast above
			// requires the image's layout params to be RelativeLayout.LayoutParams, or it throws
			// ClassCastException.
			params.width = (width- 60) / 3;
			params.height = (width - 60) / 3;
			holders.iamge_gr.setLayoutParams(params);
			holders.iamge_gr.setImageUrl(list.get(position).getPhotoPath());
			return view;
		}

	}

	/**
	 * Holder for one grid cell, cached as that cell view's tag.
	 */
	class ViewHolders {
		NetImageView iamge_gr;
	}
}
