package com.zaltatro.pay.android.ui;

import android.view.View;

class ShowRegisterDialogClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	ShowRegisterDialogClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(2);
	}
}
