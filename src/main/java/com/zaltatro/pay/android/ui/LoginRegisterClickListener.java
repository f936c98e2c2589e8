/*
 * Each click hands control to the login activity's openRegister; nothing else happens here.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * 切换到注册界面的点击事件.
 */
class LoginRegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.openRegister();
	}
}
