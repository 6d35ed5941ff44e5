// Stand-in for the Pgyer SDK's PgyUpdateManager: never finds an update.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

	public static void register(Activity activity, String appId, UpdateManagerListener listener) {
		listener.onNoUpdateAvailable();
	}
}
