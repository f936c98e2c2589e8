/*
 * Bundles one charge history row's four text views with the adapter it was created by.
 */
package com.zaltatro.pay.android.ui;

import android.widget.TextView;

class ChargeHistoryItemHolder {
	
	final ChargeHistoryAdapter adapter;

	ChargeHistoryItemHolder(ChargeHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView typeText;
	public TextView moneyText;
	public TextView optionText;
	public TextView timeText;
}
