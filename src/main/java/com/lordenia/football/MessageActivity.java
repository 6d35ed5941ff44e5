/*
 * Shows the user's messages in a pull-to-refresh swipe list, with a line counting unread and read
 * messages. Resume, pull refresh, reading a message and deleting one all end by calling
 * unreadmsgnum and msglist. Each successful response posts message 1 to the handler, which redraws
 * the counts and rebuilds the adapter on the thread that created it in initview. The network
 * callbacks write the shared fields list and weidu, and the handler reads them.
 */
package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.lordenia.adapter.SystemMessageAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.MsgBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.XSwipeListView;
import com.lordenia.utils.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity implements Handler.Callback,
		XSwipeListView.IXListViewListener, SystemMessageAdapter.OndeleteListener {
	private XSwipeListView lv;
	private SystemMessageAdapter adapter;
	private Handler handler;
	/**
	 * weidu is the unread count from the server; yidu is derived from it, so 10 messages with 3
	 * unread gives 7 read.
	 */
	private int weidu, yidu;
	/**
	 * Each successful load replaces this with a new list rather than filling it, so the adapter
	 * must be rebuilt to see new data.
	 */
	private ArrayList<MsgBean> list = new ArrayList<MsgBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initTitlebar();
		initview();
	}

	private void initview() {
		lv = (XSwipeListView) findViewById(R.id.lv);
		handler = new Handler(this);
		lv.setXListViewListener(this);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				// Click positions are one ahead of list indexes, so position 1 reads element 0.
				i.putExtra("id", list.get(position-1).getMsgid());
				list.get(position-1).setBl_read("Y");
				adapter.notifyDataSetChanged();
				// The row is shown as read even when canClick is false, but the server is only
				// told, and the detail screen only opened, when it returns true.
				if (lv.canClick()) {
					msgread(list.get(position-1).getMsgid());
					goTo(SystemMessageDetailActivity.class, i);
				}
			}
		});
		registerForContextMenu(lv);

	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("消息");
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
			// Both requests post message 1, so this can run twice per refresh, and the first run
			// may pair a new count with the old list or the reverse.
			yidu=list.size()-weidu;
			aq.find(R.id.txt1).text(weidu + "条未读,"+yidu+"条已读");
			if (list.size() == 0) {
				aq.find(R.id.image).visible();
				lv.setVisibility(View.GONE);
			} else {
				aq.find(R.id.image).gone();
				lv.setVisibility(View.VISIBLE);
				// A fresh adapter is needed because list is a new object after every load.
				adapter = new SystemMessageAdapter(aq, list, lv, this, this);
				lv.setAdapter(adapter);
				lv.setRefreshTime(DateUtils.getTimeLabel(this));
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void ondetele(int position) {
		detele(position);
	}

	@Override
	public void onRefresh() {
		unreadmsgnum();
		msglist(false);
	}

	@Override
	public void onLoadMore() {
	}

	// 标记已阅
	private void msgread(String msgid) {
		Global.msgread(aq, msgid, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
					// Reloads the count and the list only after the server confirms the read.
					unreadmsgnum();
					msglist(false);
			}
		});
	}

	// 消息列表
	private void msglist(boolean showDialog) {
		Global.msglist(showDialog, aq, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {
				// Stops the refresh header on failure so it does not keep spinning.
				lv.stopRefresh();
				lv.stopLoadMore();
			}

			@Override
			public void onError(MAppException e) {
				lv.stopRefresh();
				lv.stopLoadMore();
			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					String str = response.getString("data");
					list = JsonUtils.parse2MsgBeanList(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs even when "data" cannot be parsed, so the indicators always stop after
					// a response.
					lv.stopRefresh();
					lv.stopLoadMore();
				}
			}
		});
	}

	// 未读消息条数/
	private void unreadmsgnum() {
		Global.unreadmsgnum(aq, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					// Here "data" holds an integer, the unread count.
					weidu = response.getInt("data");
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	// 删除消息
	private void detele(int position){
  		Global.msgdelete(aq, list.get(position).getMsgid(), new OnResultReturnListener() {
			
			@Override
			public void onFault(int resultcode) {
			}
			
			@Override
			public void onError(MAppException e) {
			}
			
			@Override
			public void onComplete(JSONObject response) {
				showToast("刪除成功");
				lv.turnToNormal();
				unreadmsgnum();
				msglist(false);
			}
		});
}

	@Override
	public void onResume() {
		// Reloads on every resume, so returning from the detail screen shows the read state from
		// the server.
		unreadmsgnum();
		msglist(false);
		super.onResume();
	}

}
