/*
 * Shows the signed-in user's shared moments as a list. onCreate sets up the title bar, records the
 * screen width and starts the fetch. The network callback replaces bottomlist and posts message 1.
 * handleMessage then shows either the no-data view or the list with a new MyAdapters. Each row
 * shows the author, a role label, the class, the time, the text and a three-column picture grid
 * sized from width. Tapping a picture opens ImageDetailsActivity with all of that row's photo
 * paths. The delete icon asks for confirmation, calls deleteShareNews and re-fetches the whole
 * list on success.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.WonderfulmomentBean;
import com.lordenia.ui.AlertDialog;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.MDialogListener;
import com.lordenia.ui.MyGridView;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的精彩瞬间
 * 
 */

public class MyWonderfulmomentActivity extends BaseActivity implements Handler.Callback{
	private Handler handler;
	private ListView lv;
	/**
	 * Each successful fetch assigns a new list here instead of filling this one, and both adapters
	 * read this field when they draw, so the rows always follow the most recently assigned list.
	 */
	private ArrayList<WonderfulmomentBean> bottomlist=new ArrayList<WonderfulmomentBean>();
	/**
	 * Screen width in pixels, read once in initview; GridViewAdapter splits it into three square
	 * thumbnails.
	 */
	private int width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wonderfulmoment);
		initTitlebar();
		initview();
	}
	
	private void initview() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
		// Width is stored before the fetch at the end of initview, so it is already set when any
		// picture grid is drawn.
		width = wm.getDefaultDisplay().getWidth();  
		// The Handler is built on the main thread with this activity as its callback, so network
		// callbacks hand results to handleMessage and views are changed on the UI thread.
		handler=new Handler(this);
		lv=(ListView) findViewById(R.id.lv);
		getWonderfulMoments();
	}
	
	
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("我的精彩瞬间");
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
		// Message 1 means the fetch has finished; it is sent both after parsing succeeds and after
		// a JSON parse failure.
		switch (msg.what) {	
		case 1:
			if (bottomlist.size() == 0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
				return false;
			} else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// A new adapter is attached on every refresh, so a re-fetch after a delete redraws
				// all rows from the new list.
				lv.setAdapter(new MyAdapters());
			}
			break;
		default:
			break;
		}
		return false;
	}
	
		
	/**
	 * 获取精彩瞬间
	 */
	private void getWonderfulMoments(){   
		Global.getWonderfulMoments(aq, Global.getUserInstance().getRequestfrom()
				, "","", new OnResultReturnListener() {
			
			@Override
			public void onError(MAppException e) {
				
			}
			@Override
			public void onFault(int resultcode) {
				
			}
			@Override
			public void onComplete(JSONObject response) {
				// Clearing first means a JSONException leaves an empty list, which handleMessage
				// turns into the no-data view.
				bottomlist.clear();
				try {
					String str=response.getString("data");
					// The parsed list replaces the field outright, so the list cleared above is
					// discarded on success.
					bottomlist=JsonUtils.WonderfulmomentBean(str);			 
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		});    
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyWonderfulmomentActivity.this).inflate(R.layout.item_wonder_2, null);
				vh = new ViewHolder();
				vh.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				vh.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				vh.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
				vh.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);				
				vh.image=(CircleUserImageView) convertView.findViewById(R.id.image);
				vh.gridview=(MyGridView) convertView.findViewById(R.id.gridview);
				vh.delete=(ImageView) convertView.findViewById(R.id.delete);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Set on every bind because a recycled row view keeps whatever state it had before.
			vh.delete.setVisibility(View.VISIBLE);
			vh.image.setImageUrl(bottomlist.get(position).getICONURL());
			// Role codes pick a label after the name: "1" gives boss (老板), "2" coach (教练), "3"
			// staff (工作人员); any other value shows the name alone.
			if (bottomlist.get(position).getRole().equals("1")) {
				vh.txt_1.setText(bottomlist.get(position).getStaffName()+"         老板");
			} else if(bottomlist.get(position).getRole().equals("2")) {
				vh.txt_1.setText(bottomlist.get(position).getStaffName()+"         教练");
			} else if(bottomlist.get(position).getRole().equals("3")) {
				vh.txt_1.setText(bottomlist.get(position).getStaffName()+"         工作人员");
			} else {
				vh.txt_1.setText(bottomlist.get(position).getStaffName());
			}
			vh.txt_2.setText(bottomlist.get(position).getStudentClassName());
			vh.txt_3.setText(bottomlist.get(position).getTimeBefore());
			vh.txt_4.setText(bottomlist.get(position).getContent());
			
			// A fresh GridViewAdapter per bind stops a recycled row from showing the previous
			// row's pictures.
			vh.gridview.setAdapter(new GridViewAdapter(bottomlist.get(position).getPictureList(), MyWonderfulmomentActivity.this));
			vh.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					// Collects every photo path of this row in order and passes the tapped index
					// as the start. For example, tapping the third of five thumbnails sends five
					// paths with imagePosition 2.
					ArrayList<String> photopricelist = new ArrayList<String>();
					for (int i = 0; i < bottomlist.get(position).getPictureList().size(); i++) {
						photopricelist.add(bottomlist.get(position).getPictureList().get(i).getPhotoPath());
					}
					goTo(ImageDetailsActivity.class, new Intent().putStringArrayListExtra("imageUrls", photopricelist).putExtra("imagePosition", index));
				}
			});
			
			vh.delete.setOnClickListener(new View.OnClickListener() {
				@Override   
				public void onClick(View arg0) {
					AlertDialog alert = new AlertDialog(MyWonderfulmomentActivity.this, "是否删除该精彩瞬间?", "取消", "删除", new MDialogListener() {
						
						@Override
						public void onYes() {
							// Deletes by this row's share id. Success shows a toast and re-runs
							// the full fetch, which rebuilds the list.
							Global.deleteShareNews(aq, bottomlist.get(position).getShareNewsId(), new OnResultReturnListener() {
								
								@Override
								public void onError(MAppException e) {
									
								}
								
								@Override
								public void onFault(int resultcode) {
									
								}
								
								@Override
								public void onComplete(JSONObject response) {
									showToast("删除成功");
									getWonderfulMoments();
								}
							});							
						}
						
						@Override
						public void onNO() {
							
						}
					});
					alert.show();
				}
			});

			return convertView;
		}
	}
	
	/**
	 * Cached on each row view through setTag, so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder{
		TextView txt_1,txt_2,txt_3,txt_4;
		CircleUserImageView image;
		MyGridView gridview;
		ImageView delete;
	}
	
	/**
	 * 图片GridViewAdapter
	 * 
	 */
	class GridViewAdapter extends BaseAdapter {
		/**
		 * The picture list of one moment; getCount and getView index it directly.
		 */
		List<WonderfulmomentBean.PictureList> list;
		Context contexts;

		public GridViewAdapter(List<WonderfulmomentBean.PictureList> list, Context contexts) {
			this.contexts = contexts;
			this.list = list;
		}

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
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolders holders;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						contexts).inflate(R.layout.item_pres_gridview, null);
				holders = new ViewHolders();
				holders.iamge_gr = (NetImageView) convertView.findViewById(R.id.iamge_gr);
				convertView.setTag(holders);
			} else {
				holders = (ViewHolders) convertView.getTag();
			}
			// The cast requires the image's parent in item_pres_gridview to be a RelativeLayout;
			// another parent type would throw ClassCastException here.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holders.iamge_gr.getLayoutParams();  
			// Makes each cell square at a third of the screen after 40 px of margins, with integer
			// division. For example, a width of 1080 gives (1080-40)/3 = 346 px.
			params.width = (width - 40) / 3;  
			params.height = (width - 40) / 3;  
			holders.iamge_gr.setLayoutParams(params);
			holders.iamge_gr.setImageUrl(list
					.get(position).getPhotoPath());
			return convertView;
		}
	}
	
	/**
	 * Holder for a grid cell, stored through setTag so recycled cells skip findViewById.
	 */
	class ViewHolders {
		NetImageView iamge_gr;
	}
}
