/*
 * Routes a login click: when the client needs a game restart after an account change and
 * sourceType is 3, it shows dialog 2 and stops; otherwise it calls attemptLogin directly.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * 登录按钮的点击事件.
 */
class LoginRebootCheckClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginRebootCheckClickListener(LoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		KugouPayManager mgr = KugouPayManager.getInstance();
		if (mgr.getClient().getIsRebootGameAfterAccountChange()
				&& activity.sourceType == 3) {
			// 如果需要重启游戏则显示警告框, 否则直接验证用户名和密码
			activity.showDialog(2);
			return;
		}
		activity.attemptLogin();
	}
}
