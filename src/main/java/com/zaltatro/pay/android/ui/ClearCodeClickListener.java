package com.zaltatro.pay.android.ui;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	ClearCodeClickListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View arg0) {
		activity.phoneInput.setText("");
		activity.phoneCheckIcon.setVisibility(View.INVISIBLE);
	}
}
