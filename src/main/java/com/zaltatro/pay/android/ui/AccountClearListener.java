/*
 * Clears the account field of the GetPasswordActivity passed in and hides its check icon whenever
 * the bound view is clicked.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class AccountClearListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	AccountClearListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.accountInput.setText("");
		activity.accountCheckIcon.setVisibility(View.INVISIBLE);
	}
}
