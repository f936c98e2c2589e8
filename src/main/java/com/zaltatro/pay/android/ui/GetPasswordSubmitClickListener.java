/*
 * Submit click on the password-recovery screen; each click asks the activity to verify the entered
 * SMS code.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class GetPasswordSubmitClickListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	GetPasswordSubmitClickListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.verifySmsCode();
	}
}
