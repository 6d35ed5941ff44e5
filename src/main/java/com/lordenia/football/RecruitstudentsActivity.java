/*
 * Lists recruitment brochures fetched from the server and opens the detail screen for a tapped
 * one. Each onResume triggers a fetch. The callback replaces the shared list and posts message 1,
 * and handleMessage then toggles the no-data view and sets a new adapter. A tapped row's
 * RecruiBean is passed to RecruitstudentsDsActivity as the "obj" extra.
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
import com.lordenia.model.RecruiBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招生简章
 */
public class RecruitstudentsActivity  extends BaseActivity implements Handler.Callback{

	private Handler handler;
	private ListView lv;
	/**
	 * Each successful fetch replaces this list; the adapter and the row click both read the
	 * current field value.
	 */
	private ArrayList<RecruiBean> list=new ArrayList<RecruiBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitstudents);
		initTitlebar();
		initview();
	}

	private void initview() {
		handler=new Handler(this);
		lv=(ListView) findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the row position, which equals the list index because the adapter maps
				// positions straight onto list.
				goTo(RecruitstudentsDsActivity.class, new Intent().putExtra("obj", list.get(arg2)));
			}
		});
	}

	/**
	 *  顶部 
	 */
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("招生简章");
		/** 自定义ImageTextView类   内有代表背景的Image 与用于展示文本的 TextView **/
		ImageTextView itv1=(ImageTextView) findViewById(R.id.itv_1);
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
			if(list.size()==0){
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			}else{
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				MyAdapter adapter=new MyAdapter();
				lv.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well.
		return false;
	}
	
	/**
	 *获取足球招生规则
	 */
	private void getGeneralrulesStudentList() {
		Global.getGeneralrulesStudentList(aq,new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}
			@Override
			public void onError(MAppException e) {
			}
			@Override
			public void onComplete(JSONObject response) {
				// On a JSON error the list stays cleared but no message is sent, so the no-data
				// view is not shown and the list view is not refreshed.
				list.clear();
				try {
					String str=response.getString("data");
					list=JsonUtils.RecruiBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	
	@Override
	protected void onResume() {
		// Fetching here rather than in onCreate reloads the brochures every time the screen comes
		// back into view, such as after returning from the detail screen.
		getGeneralrulesStudentList();
		super.onResume();
	}
	
	private class MyAdapter extends BaseAdapter {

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
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(RecruitstudentsActivity.this).inflate(R.layout.item_recruitstudents, null);
				holder = new ViewHolder();
				holder.image=(NetImageView) convertView.findViewById(R.id.image);
				holder.txt_1=(TextView) convertView.findViewById(R.id.txt_1);
				holder.txt_2=(TextView) convertView.findViewById(R.id.txt_2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RecruiBean obj=list.get(position);
			holder.txt_1.setText(obj.getTitle());
			holder.txt_2.setText(obj.getContent());
			// Only the first picture is used as the thumbnail, and only when the brochure has one;
			// an empty picture list sets no URL.
			if(obj.getPictureList().size()>0){
				holder.image.setImageUrl(obj.getPictureList().get(0).getLCONURL());
			}
			return convertView;
		}
	}
	class ViewHolder{
		NetImageView image;
		TextView txt_1,txt_2;
	}

}
