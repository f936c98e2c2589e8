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
 * The game's FAQ page, on the site of its download page.
 */
public class FAQActivity extends Activity {

	private static final String FAQ_URL = "http://update.example/site/index.php?mod=content&act=FAQ";

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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

		mWebView.loadUrl(FAQ_URL);
		findViewById(R.id.backBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FAQActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.textView1)).setText(R.string.faqTip);
	}
}
