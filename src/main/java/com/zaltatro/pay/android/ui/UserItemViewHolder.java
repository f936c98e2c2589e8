package com.zaltatro.pay.android.ui;

import android.widget.TextView;

class UserItemViewHolder {
	
	final ChargeHistoryAdapter adapter;

	UserItemViewHolder(ChargeHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView titleText;
	public TextView subtitleText;
	public TextView statusText;
	public TextView detailText;
}
