/*
 * Shows the page named in its Intent through updateActivity, then replaces the heading text with
 * the notice title.
 */
package com.sq.sanguo;

import android.os.Bundle;
import android.widget.TextView;

import com.sq.sanguo.kugou.R;

/**
 * The notice page the engine names (extra "url"), shown as updateActivity shows its page.
 */
public class NoticeActivity extends updateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.textView1)).setText(R.string.NoticeTitle);
	}
}
