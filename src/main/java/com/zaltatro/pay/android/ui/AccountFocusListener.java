/*
 * On every focus change of the account field, asks the activity to validate a non-empty account,
 * then shows the clear icon only while the field is focused and holds text.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {

	final GetPasswordActivity activity;

	AccountFocusListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The text is read untrimmed, so input made only of spaces still counts as non-empty and
		// triggers validation.
		String accountString = activity.accountInput.getText().toString();
		// 焦点变化时, 只要账户不为空就进行账户的验证
		if (!TextUtils.isEmpty(accountString)) {
			activity.validateAccountField();
		}
		// 有焦点且账户不为空时显示清空按钮
		if (hasFocus && !TextUtils.isEmpty(accountString)) {
			activity.accountClearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.accountClearIcon.setVisibility(View.INVISIBLE);
		}
	}
}
