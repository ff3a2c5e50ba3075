/*
 * Shows the privacy page by loading a fixed web address into a WebView with JavaScript turned on.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyActivity extends Activity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		WebView mWebView = findViewById(R.id.mWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		String url = "https://privacy.example/home";
		mWebView.loadUrl(url);
	}



	
}
