/*
 * Resets the RegisterActivity username on click: empties the field, marks the username invalid and
 * hides its check icon.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ClearUsernameClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	ClearUsernameClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.usernameEdit.setText("");
		activity.usernameValid = false;
		activity.usernameCheckIcon.setVisibility(View.INVISIBLE);
	}
}
