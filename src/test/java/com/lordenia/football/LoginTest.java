/*
 * Tests login two ways: by calling Global.login with a listener, and by driving the login screen
 * and reading which screen it starts next. The listener writes each outcome into a shared array
 * slot, and the test polls until every slot is filled. The screen tests check that each account's
 * role leads to its own home screen. They also check that a coach who is also staff picks a role
 * from a dialog, and which toast a wrong password or a stopped server shows.
 */
package com.lordenia.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.androidquery.AQuery;
import com.lordenia.AppTest;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.footballs.R;
import com.lordenia.ims.Global;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

public class LoginTest extends AppTest {

	/** Global.login through MAQuery and MAjaxCallback: the user on success, onFault(-4) on a wrong password. */
	@Test
	public void globalLoginGivesUserOrFault() {
		// Slot 0 takes the outcome of the correct password and slot 1 the outcome of the wrong
		// one; a slot may hold a JSONObject, an Integer fault code or an MAppException, depending
		// on which callback fired.
		final Object[] out = new Object[2];
		AQuery aq = new AQuery(RuntimeEnvironment.getApplication());
		Global.login(aq, "13800000002", "123456", "2", listener(out, 0));
		Global.login(aq, "13800000002", "wrong", "2", listener(out, 1));
		// The two logins answer asynchronously and in either order, so the asserts wait until both
		// slots are non-null.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return out[0] != null && out[1] != null;
			}
		});
		assertTrue(out[0] instanceof JSONObject);
		JSONObject user = ((JSONObject) out[0]).optJSONObject("data");
		assertEquals("S2", user.optString("memid"));
		assertEquals("2", user.optString("requestfrom"));
		// onFault stored a boxed Integer, so -4 is boxed too and compared with
		// assertEquals(Object, Object).
		assertEquals(-4, out[1]);
	}

	/**
	 * Returns a listener that stores whichever callback fires into out[k]; a second answer would
	 * overwrite the first in the same slot.
	 */
	private static OnResultReturnListener listener(final Object[] out, final int k) {
		return new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
				out[k] = response;
			}

			public void onFault(int resultcode) {
				out[k] = resultcode;
			}

			public void onError(MAppException e) {
				out[k] = e;
			}
		};
	}

	/**
	 * Types mobile and password, taps OK, and if pickRole is given taps the role row whose label
	 * equals it; it returns the next started intent, which the failure tests expect to be null.
	 */
	private static Intent loginThroughScreen(String mobile, String password, String pickRole) {
		LoginActivity a = start(LoginActivity.class);
		((EditText) a.findViewById(R.id.ed1)).setText(mobile);
		((EditText) a.findViewById(R.id.ed2)).setText(password);
		click(a, R.id.ok);
		if (pickRole != null) {
			Dialog d = ShadowDialog.getLatestDialog();
			ListView lv = (ListView) d.findViewById(R.id.login_dialog_lv);
			for (int k = 0; k < lv.getAdapter().getCount(); k++) {
				// The list is measured and laid out at 1000x1000 before each row is built and
				// clicked.
				lv.measure(0, 0);
				lv.layout(0, 0, 1000, 1000);
				// Row k is rebuilt from the adapter and matched on its txt label; when no label
				// matches, no row is clicked and no role is chosen.
				if (pickRole.equals(((android.widget.TextView) lv.getAdapter().getView(k, null, lv).findViewById(R.id.txt)).getText().toString())) {
					lv.performItemClick(null, k, 0);
				}
			}
			// Lets the login finish after the role pick before the next screen is read.
			settle();
		}
		return next(a);
	}

	@Test
	public void eachRoleLandsOnItsHome() {
		// Accounts ending 01, 02 and 04 have one role each, so no dialog is expected and pickRole
		// is null.
		assertEquals(BossHomeActivity.class.getName(), loginThroughScreen("13800000001", "123456", null).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), loginThroughScreen("13800000002", "123456", null).getComponent().getClassName());
		assertEquals(PersonnelHomeActivity.class.getName(), loginThroughScreen("13800000004", "123456", null).getComponent().getClassName());
		// a coach who is also staff picks the role from the dialog
		Intent home = loginThroughScreen("13800000003", "123456", "工作人员");
		assertEquals(PersonnelHomeActivity.class.getName(), home.getComponent().getClassName());
		// Picking the staff role sets requestfrom to "3", the same code used when logging in the
		// staff account in PlansTest.
		assertEquals("3", Global.getUserInstance().getRequestfrom());
		// the clear password is not kept with the login info
		assertEquals("", SharedPreferencesUtils.readPwd(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void wrongPasswordIsRefused() {
		Intent home = loginThroughScreen("13800000002", "654321", null);
		assertEquals(null, home);
		assertEquals("账号或密码错误", toast());
	}

	@Test
	public void loginWithoutServerSaysSo() {
		// With the server stopped the request fails, and the failure toast only appears later,
		// which is why the test waits for it.
		server.stop();
		assertEquals(null, loginThroughScreen("13800000002", "123456", null));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toast() != null;
			}
		});
		assertEquals("登录失败", toast());
	}
}
