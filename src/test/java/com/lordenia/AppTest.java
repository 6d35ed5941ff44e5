package com.lordenia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.androidquery.AQuery;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import server.FootballServer;

/** Runs the app under Robolectric against a fresh backend replacement for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected FootballServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server pick a free port for each test.
		server = FootballServer.start(0);
		// The app's plain-HTTP requests go through the local server as proxy, so the app's own
		// URLs reach it unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Static state can survive from an earlier test. Clearing DOMAIN lets the wait below tell
		// when the new fetch has landed.
		Global.user = null;
		domain().set(null, null);
		// Global.onCreate ran before the server existed: fetch the domain again, as the app does at start
		RuntimeEnvironment.getApplication().onCreate();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return domain().get(null) != null;
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static Field domain() throws Exception {
		Field f = Global.class.getDeclaredField("DOMAIN");
		f.setAccessible(true);
		return f;
	}

	/** Runs the main looper until cond holds (network replies arrive on it), failing after 15 s. */
	protected static void waitFor(Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!cond.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				// Replies come back on other threads and post to the main looper, so it must be
				// idled for callbacks to run.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// One last idle runs whatever the reply that met cond posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets pending requests finish: runs the main looper for a while. */
	protected static void settle() {
		// A fixed 600 ms. A reply slower than that is still pending when this returns.
		final long end = System.currentTimeMillis() + 600;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}

	/** Logs in through Global.login as LoginActivity does, and caches the user. */
	protected static User login(String mobile, String role) {
		// out[0] receives a User, a fault code or an exception, so the wait ends on any outcome.
		// Only a User passes.
		final Object[] out = new Object[1];
		Global.login(new AQuery(RuntimeEnvironment.getApplication()), mobile, "123456", role, new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
				try {
					User u = JsonUtils.parse2Obj(response.getString("data"), User.class);
					Global.setUserInstance(u);
					out[0] = u;
				} catch (Exception e) {
					out[0] = e;
				}
			}

			public void onFault(int resultcode) {
				out[0] = resultcode;
			}

			public void onError(MAppException e) {
				out[0] = e;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return out[0] != null;
			}
		});
		if (!(out[0] instanceof User)) {
			fail("login failed: " + out[0]);
		}
		return (User) out[0];
	}

	/** Starts the activity with the intent and waits for its first requests. */
	protected static <T extends Activity> T start(Class<T> cls, Intent i) {
		i.setClass(RuntimeEnvironment.getApplication(), cls);
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		settle();
		return c.get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	/** The activity the given one started last, as a class name, or null. */
	protected static Intent next(Activity a) {
		// Each call takes the next recorded start from the queue, or null when none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
