/*
 * Fetches one system message, chosen by the "id" extra, and fills the title, date and content
 * views. initViews creates the Handler and then starts the request. onComplete parses the "data"
 * field into a MsgBean held in obj and posts message 1. handleMessage reads obj on the main
 * thread. If the request errors or parsing fails, nothing is posted and the views stay as laid
 * out.
 */
package com.lordenia.football;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseFragmentActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.MsgBean;
import com.lordenia.ui.ImageTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageDetailActivity extends BaseFragmentActivity implements Handler.Callback{

	private String msgid;
	private Handler handler;
	private MsgBean obj;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sysmsg_detail);
		msgid = this.getIntent().getStringExtra("id");
		initTitlebar();
		initViews();
	}
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("消息详情");
		final ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	protected void initViews() {
		// Created before the request starts, so the callback always has a handler to post to.
		handler = new Handler(this);
		Global.msgdetail(aq, this.msgid, new OnResultReturnListener() {
			
			@Override
			public void onFault(int arg0) {
				
			}
			
			@Override
			public void onError(MAppException arg0) {
				
			}
			
			@Override
			public void onComplete(JSONObject data) {
				try {
					obj = JsonUtils.parse2Obj(data.getString("data"), MsgBean.class);
					// Posted only after obj is assigned; handleMessage depends on obj being
					// non-null.
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			aq.find(R.id.tv1).text(obj.getTitle());
			aq.find(R.id.tv2).text(obj.getMsgdate());
			// 将转义序列文本还原为实际控制字符
			aq.find(R.id.tv3).text(obj.getContent().replace("\\n", "\n")
                    .replace("\\r", "\r")
                    .replace("\\t", "\t")
                    .replace("\\b", "\b")
                    .replace("\\f", "\f"));;
			break;

		}
		return false;
	}
}
