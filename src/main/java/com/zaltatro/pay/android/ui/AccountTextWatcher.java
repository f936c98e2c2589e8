/*
 * Shows GetPasswordActivity's account clear icon while the field has text, and hides it when the
 * field is empty.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {

	final GetPasswordActivity activity;

	AccountTextWatcher(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE keeps the icon's space in the layout, so the field does not shift as text
		// comes and goes.
		activity.accountClearIcon.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
	}
}
