/*
 * Holds the name TextView and delete Button of one recommended-username row, plus the adapter that
 * created it.
 */
package com.zaltatro.pay.android.ui;

import android.widget.Button;
import android.widget.TextView;

class UsernameItemHolder {
	
	UsernameItemHolder(RecommendUsernameAdapter adapter) {
		this.owner = adapter;
	}
	
	final RecommendUsernameAdapter owner;
	TextView nameText;
	Button deleteButton;
	
}
