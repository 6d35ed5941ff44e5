// Stand-in for the JPush SDK's JPushInterface: no push service, init/alias/stopped state kept locally.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	static String alias;
	private static boolean stopped = true;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		stopped = false;
	}

	public static void setAlias(Context context, String a, TagAliasCallback callback) {
		alias = a;
		// This stub reports code 0 at once; JPush itself calls back asynchronously.
		callback.gotResult(0, a, null);
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}
}
