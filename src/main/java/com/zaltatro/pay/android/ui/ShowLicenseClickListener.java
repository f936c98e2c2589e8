/*
 * Each click asks the registration activity to show its managed dialog 2, through the platform's
 * showDialog.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ShowLicenseClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	ShowLicenseClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(2);
	}
}
