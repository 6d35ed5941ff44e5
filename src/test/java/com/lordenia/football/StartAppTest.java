/*
 * Runs the app from its splash screen under Robolectric and follows the intent the splash fires.
 * One test starts that intent as the login screen and prints the screen's visible texts, found by
 * a depth-first walk of its view tree. The other saves a stored login and stops the test server
 * first, then expects the splash to finish by itself, aim at the login screen and show a failure
 * toast.
 */
package com.lordenia.football;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.lordenia.AppTest;
import com.lordenia.framework.SharedPreferencesUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The start command: the app from its launcher, printing the screen it reaches. */
public class StartAppTest extends AppTest {

	@Test
	public void launcherReachesLoginScreen() {
		SplashActivity splash = start(SplashActivity.class);
		// Advancing the main looper's clock two seconds lets work the splash posted with a delay
		// of up to that long run before its next intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent i = next(splash);
		// The intent is started as LoginActivity by hand; only the final assertion on its
		// component checks that the splash really aimed there.
		Activity screen = start(LoginActivity.class, i);
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("screen: " + screen.getClass().getName() + texts);
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
	}

	/** a saved login whose auto-login cannot reach the server: the login screen, with a toast */
	@Test
	public void autoLoginWithoutServerGoesToLogin() {
		Application c = RuntimeEnvironment.getApplication();
		// These three values are stored before the splash starts, so it finds a saved login at
		// launch.
		SharedPreferencesUtils.keepMobile(c, "13800000002");
		SharedPreferencesUtils.keeppsd(c, "123456");
		SharedPreferencesUtils.keepRole(c, "2");
		// With the server stopped, the login request the splash makes cannot succeed.
		server.stop();
		final SplashActivity splash = start(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The failure arrives asynchronously, so the test waits for the splash to finish itself
		// before reading the intent it left.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
		assertEquals("登录失败", toast());
	}

	private static void collect(View v, StringBuilder out) {
		// A hidden view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Real text wins over the hint; an empty field hinted "code" adds " | (code)", and an
			// empty field with no hint adds nothing.
			String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
			if (!s.isEmpty()) {
				out.append(" | ").append(s);
			}
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				collect(((ViewGroup) v).getChildAt(k), out);
			}
		}
	}
}
