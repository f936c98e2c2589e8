/*
 * On every focus change of the recovery phone field, validates any entered number and shows the
 * clear icon only while the field is focused and filled.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class GetPasswordPhoneFocusListener implements View.OnFocusChangeListener {

	final GetPasswordActivity activity;

	GetPasswordPhoneFocusListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Untrimmed, so a field of spaces still gets validated.
		String phoneNumber = activity.phoneInput.getText().toString();
		// 焦点变化时, 只要手机号不为空就进行手机号的验证
		if (!TextUtils.isEmpty(phoneNumber)) {
			activity.checkPhoneField();
		}
		// 有焦点且手机号不为空时显示清空按钮
		if (hasFocus && !TextUtils.isEmpty(phoneNumber)) {
			activity.phoneClearIcon.setVisibility(View.VISIBLE);
		} else {
			activity.phoneClearIcon.setVisibility(View.INVISIBLE);
		}
	}
}
