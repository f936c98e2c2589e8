/*
 * Resets the RegisterActivity password on click: empties the field, marks the password invalid and
 * hides its check icon.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	ClearPasswordClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.passwordEdit.setText("");
		activity.passwordValid = false;
		activity.passwordCheckIcon.setVisibility(View.INVISIBLE);
	}
}
