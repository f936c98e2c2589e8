/*
 * Shows the page named by the url intent extra in a full-screen WebView with JavaScript enabled.
 * Every link click stays inside that view, and the activity closes when the back button view is
 * tapped.
 */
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

public class updateActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String strUrl = this.getIntent().getStringExtra("url");
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.web);
		// 页面布置初始化
		mWebView = findViewById(R.id.base_webview);

		// 设置WebSettings
		WebSettings wSet = mWebView.getSettings();

		// 设匿JavaScript用氩使用
		wSet.setJavaScriptEnabled(true);

		// 读取JavaScript能否自动打开窗口
		wSet.getJavaScriptCanOpenWindowsAutomatically();

		WebViewClient wvc = new WebViewClient() {

			// Loading the URL here and returning true keeps every navigation inside this WebView
			// instead of passing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		};

		WebChromeClient wcc = new WebChromeClient() {
		};

		// 设置WebViewClient监听
		mWebView.setWebViewClient(wvc);

		// 设置WebChromeClient监听
		mWebView.setWebChromeClient(wcc);

		WebView.enablePlatformNotifications();

		// 打开网页
		mWebView.loadUrl(strUrl);
		// The back button only finishes this activity and sets no result for the caller.
		findViewById(R.id.backBtn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.textView1)).setText(R.string.updataTip);

	}
}
