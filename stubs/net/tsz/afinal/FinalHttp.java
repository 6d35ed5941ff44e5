// Stand-in for afinal's FinalHttp: a form POST over HttpURLConnection (so http.proxyHost/proxyPort apply).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class FinalHttp {

	/** Posts off the main thread; onSuccess(body) runs on the main thread. Failures are only logged. */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<Object> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
					OutputStream out = c.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					InputStream in = c.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] b = new byte[4096];
					int n;
					while ((n = in.read(b)) > 0) {
						body.write(b, 0, n);
					}
					in.close();
					final String s = body.toString("UTF-8");
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(s);
						}
					});
				} catch (Exception e) {
					// afinal's FinalHttp reports a failed request through the callback's
					// onFailure; in this stub a failure, including an HTTP error status, never
					// reaches the callback.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
