/*
 * Fills the user name field from a suggestion, closes the popup, and then checks the name, in that
 * order so checkUsername sees the chosen name.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * 推荐用户名的点击事件: 选中的用户名填入帐号输入框.
 */
class SuggestionClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	SuggestionClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// tag 是该用户名在推荐列表中的位置
		int position = ((Integer) v.getTag()).intValue();
		activity.usernameEdit.setText((String) activity.usernameSuggestions.get(position));
		activity.suggestionPopup.dismiss();
		activity.checkUsername();
	}
}
