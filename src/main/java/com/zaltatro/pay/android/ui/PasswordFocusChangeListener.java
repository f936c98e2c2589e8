/*
 * On any focus change of the password field, resets the form background, runs checkPassword when
 * the trimmed text is non-empty, and shows the clear button only while the field is focused and
 * holds text.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.pay.android.utils.ResourceIds;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {

	final RegisterActivity activity;

	PasswordFocusChangeListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		// The background is reset on both gaining and losing focus, before any check runs.
		activity.formLayout
				.setBackgroundResource(ResourceIds.getDrawableId(
						activity.getApplicationContext(), "pay_common_bg"));
		String inputPassword = activity.passwordEdit.getText()
				.toString().trim();
		if (!TextUtils.isEmpty(inputPassword)) {
			activity.checkPassword();
		}

		if (arg1 && !TextUtils.isEmpty(inputPassword)) {
			activity.passwordClearButton.setVisibility(View.VISIBLE);
		} else {
			activity.passwordClearButton.setVisibility(View.INVISIBLE);
		}
	}
}
