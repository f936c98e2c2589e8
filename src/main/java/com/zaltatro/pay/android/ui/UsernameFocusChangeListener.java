/*
 * On any focus change of the username field, runs checkUsername for non-empty trimmed text and
 * shows the clear button only while the field is focused and holds text.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class UsernameFocusChangeListener implements View.OnFocusChangeListener {

	final RegisterActivity activity;

	UsernameFocusChangeListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		// Trimming means input made only of spaces neither triggers the check nor shows the clear
		// button.
		String inputUser = activity.usernameEdit.getText().toString()
				.trim();
		if (!TextUtils.isEmpty(inputUser)) {
			activity.checkUsername();
		}

		if (arg1 && !TextUtils.isEmpty(inputUser)) {
			activity.usernameClearButton.setVisibility(View.VISIBLE);
		} else {
			activity.usernameClearButton.setVisibility(View.INVISIBLE);
		}
	}
}
