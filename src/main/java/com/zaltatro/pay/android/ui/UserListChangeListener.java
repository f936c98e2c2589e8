/*
 * Callback with no arguments, used to report that a user list has changed.
 */
package com.zaltatro.pay.android.ui;

public interface UserListChangeListener {
	
	void onUserListChanged();
	
}
