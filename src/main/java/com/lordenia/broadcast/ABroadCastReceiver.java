/*
 * Receives app broadcasts and, on the shutdown action, finishes the Activity passed to its
 * constructor, so another component can close that screen by sending the action.
 */
package com.lordenia.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ABroadCastReceiver extends BroadcastReceiver{

	public static final String SHUTDOWN_ACTIVITY_ACTION = "com.adonis.shundownact.lm";
	public static final String ALERT_DIALOG_ACTION = "com.adonis.alert.lm";
	public static final String REFRESH_ACTIVITY_ACTION="com.adonis.refresh.lm";
    /**
     * Stays null when built with the no-argument constructor, in which case shutdown broadcasts
     * are ignored.
     */
    private Activity activity;
    
    public ABroadCastReceiver(Activity activity){
    	this.activity = activity;
    }
    
    public ABroadCastReceiver(){
    	
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals(SHUTDOWN_ACTIVITY_ACTION)){
			if(this.activity != null){
				this.activity.finish();
			}
		}else if(action.equals(REFRESH_ACTIVITY_ACTION)){
			
		}
	}

}
