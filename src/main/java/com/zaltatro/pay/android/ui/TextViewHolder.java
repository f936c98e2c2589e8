/*
 * Holds one row's TextView together with the CardMoneyAdapter that created it.
 */
package com.zaltatro.pay.android.ui;

import android.widget.TextView;

class TextViewHolder {
	
	TextViewHolder(CardMoneyAdapter adapter) {
		this.owner = adapter;
	}
	
	final CardMoneyAdapter owner;
	TextView textView;
	
}
