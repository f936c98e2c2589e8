package com.sq.sanguo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sq.sanguo.kugou.R;

/**
 * The notice page the engine names (extra "url").
 */
public class NoticeActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String strUrl = this.getIntent().getStringExtra("url");
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.web);
		mWebView = (WebView) findViewById(R.id.base_webview);

		WebSettings wSet = mWebView.getSettings();
		wSet.setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
		});

		mWebView.loadUrl(strUrl);
		findViewById(R.id.backBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NoticeActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.textView1)).setText(R.string.NoticeTitle);
	}
}
