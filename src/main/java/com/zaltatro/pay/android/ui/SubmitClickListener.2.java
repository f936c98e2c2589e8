package com.zaltatro.pay.android.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	SubmitClickListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.requestDynamicCode();
	}
}
