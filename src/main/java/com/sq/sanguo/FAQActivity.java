/*
 * Opens the FAQ page by reusing updateActivity; it only names the page and changes the heading
 * text.
 */
package com.sq.sanguo;

import android.os.Bundle;
import android.widget.TextView;

import com.sq.sanguo.kugou.R;

/**
 * The game's FAQ page, on the site of its download page, shown as updateActivity shows its page.
 */
public class FAQActivity extends updateActivity {

	private static final String FAQ_URL = "http://update.example/site/index.php?mod=content&act=FAQ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set on the activity's own Intent before super.onCreate runs, so the parent already finds
		// it there.
		getIntent().putExtra("url", FAQ_URL);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.textView1)).setText(R.string.faqTip);
	}
}
