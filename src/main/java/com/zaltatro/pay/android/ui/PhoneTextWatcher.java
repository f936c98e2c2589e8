/*
 * Serves two screens: whichever constructor ran sets one activity field and leaves the other null,
 * and onTextChanged picks the icon by testing which field is set.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有内容时显示清空图标: 取回密码界面的手机号, 或绑定手机界面的短信验证码.
 */
class PhoneTextWatcher implements TextWatcher {

	GetPasswordActivity getPasswordActivity;
	BindPhoneActivity bindPhoneActivity;

	PhoneTextWatcher(GetPasswordActivity a) {
		getPasswordActivity = a;
	}

	PhoneTextWatcher(BindPhoneActivity a) {
		bindPhoneActivity = a;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With the bind-phone constructor getPasswordActivity is null, so the SMS code field's
		// clear image is chosen.
		View clear = getPasswordActivity != null ? getPasswordActivity.phoneClearIcon : bindPhoneActivity.smsClearImage;
		clear.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
	}
}
