/*
 * Shows a toast on the main thread, running it directly when already there and posting it there
 * otherwise.
 */
package com.lordenia.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MToast {

	/** Safe from any thread and with a null message. */
	public static void showToast(final Context context, final String msg, final int durationMs) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				// Duration only picks a platform length: 3000 gives LENGTH_LONG, 2000 or less
				// gives LENGTH_SHORT.
				Toast.makeText(context, msg == null ? "" : msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}
}
