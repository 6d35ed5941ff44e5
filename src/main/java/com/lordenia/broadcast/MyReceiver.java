/*
 * Reacts to JPush broadcasts: when the user opens a notification, it parses the notification's
 * extra JSON and maps its entrytype to a msgType constant. For none, it opens
 * SystemMessageDetailActivity with the msgid and reports that message as read through
 * Global.msgread. Notifications that are only received are not handled here.
 */
package com.lordenia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.AQuery;
import com.lordenia.football.SystemMessageDetailActivity;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Constant names must match the entrytype string exactly, since they are looked up with
	 * Enum.valueOf.
	 */
	private static enum msgType {
		wxzp, wxwc, wxqr1, wxqr2, wxjl1, wxjl2, wdwc, bjzp, bjwc, bjqr, csbx, none, driverstart, taskcountno, taskcountyes, wxqr, csasnc,jzrxq
	}

	public MyReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// 处理消息（在状态栏显示一条通知）
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// 处理点击通知信息，此处可以进行页面跳转
			String string = (String) bundle.get(JPushInterface.EXTRA_EXTRA);
			System.out.println("推送信息" + string);
			try {
				// 试着解析json格式，判断用那个页面
				Intent intentstart = new Intent();
				// NEW_TASK is needed because a receiver's Context is not an Activity; CLEAR_TOP
				// drops activities above an existing instance of the target.
				intentstart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				JSONObject object = new JSONObject(string);
				String entrytype = object.getString("entrytype");// 类型
				String msgid = object.getString("msgid");// id
				// An entrytype with no matching constant throws here, so control jumps to the
				// catch and no screen opens.
				msgType valueOf = Enum.valueOf(msgType.class, entrytype);
				switch (valueOf) {
				case none:
					intentstart.setClass(context,
							SystemMessageDetailActivity.class);
					
					intentstart.putExtra("id", msgid);
					readMessage(context,msgid);
					break;
				}

				context.startActivity(intentstart);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
	/**
	 * The listener callbacks are empty, so the outcome of the read request is ignored.
	 */
	private void readMessage(Context context,String msgid){
		Global.msgread(new AQuery(context), msgid, new OnResultReturnListener() {
			
			@Override
			public void onFault(int StateCode) {
				
				
			}
			
			@Override
			public void onError(MAppException error) {
				
				
			}
			
			@Override
			public void onComplete(JSONObject json) {
				
				
			}
		});
		
	}
	
	
}
