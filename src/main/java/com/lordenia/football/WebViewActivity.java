/*
 * Shows the page named by the "url" extra under the "title" extra in the title bar, with
 * JavaScript on. Back steps through the page history before leaving the screen.
 */
package com.lordenia.football;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.ui.ImageTextView;

/**
 * 网页 (extras title, url)
 */
public class WebViewActivity extends BaseActivity {
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		aq.find(R.id.titlebar_title).text(getIntent().getStringExtra("title"));
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wv = (WebView) findViewById(R.id.wv_c);
		wv.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// Leaves the screen only once the WebView has no earlier page.
		if (wv.canGoBack())
			wv.goBack();
		else
			super.onBackPressed();
	}
}
