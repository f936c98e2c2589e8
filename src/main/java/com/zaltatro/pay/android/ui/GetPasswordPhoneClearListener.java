/*
 * Clear button of the password-recovery phone field: empties the field and hides its check icon,
 * since an emptied field has no result to show.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class GetPasswordPhoneClearListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	GetPasswordPhoneClearListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.phoneInput.setText("");
		activity.phoneCheckIcon.setVisibility(View.INVISIBLE);
	}
}
