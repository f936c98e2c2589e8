/*
 * Forwards a click straight to RegisterActivity.submitRegister with no checks of its own.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * 注册提交的点击事件.
 */
class RegisterSubmitClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterSubmitClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.submitRegister();
	}
}
