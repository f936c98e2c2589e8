/*
 * Opens dialog 1 only when the login activity has at least one stored user, first passing the
 * current username text as the dialog's filter and refreshing its list.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * "..."用户列表的点击事件.
 */
class ShowUserListClickListener implements View.OnClickListener {

	final LoginActivity activity;

	ShowUserListClickListener(LoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.userList != null && activity.userList.size() > 0) {
			activity.accountDialog.setFilterText(activity.usernameInput.getText()
					.toString());
			activity.accountDialog.refreshUserList();
			activity.showDialog(1);
		}
	}
}
