/*
 * A TwoButtonDialog showing the saved user list with both buttons hidden and cancel on outside
 * touch. Callers fill users through addUsers and set the filter text and listeners;
 * onContentChanged finds the pay_all_user_list ListView and attaches a fresh UserListAdapter and
 * item click listener, and refreshUserList later invalidates that adapter.
 */
package com.zaltatro.pay.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.pay.android.utils.ResourceIds;

import java.util.ArrayList;

class UserListDialog extends TwoButtonDialog {
	
	String filterText = null;
	ArrayList users = new ArrayList();
	private ListView userListView;
	// 用来描述用户列表的适配器
	UserListAdapter userAdapter = null;
	// 用户列表的每一项的删除按钮的事件监听器
	View.OnClickListener itemClickListener = new ItemRemoveClickListener(this);
	// 用户列表的变化的事件监听器
	UserListChangeListener changeListener;
	// 用户账户被选中时的响应事件
	AccountSelectListener selectionListener;
	// 用来动态生成布局样式
	LayoutInflater inflater;

	public UserListDialog(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * userAdapter starts null and is created in onContentChanged, so this must not be called
	 * before the content is set.
	 */
	public void refreshUserList() {
		userAdapter.notifyDataSetInvalidated();
	}

	public void setChangeListener(UserListChangeListener listener) {
		changeListener = listener;
	}

	public void setSelectionListener(AccountSelectListener listener) {
		selectionListener = listener;
	}

	/**
	 * Appends and never replaces; null or empty input is ignored and duplicate entries are kept.
	 */
	public void addUsers(ArrayList list) {
		if (list != null && list.size() > 0) {
			users.addAll(list);
		}
	}

	public void setFilterText(String text) {
		filterText = text;
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		setOkVisible(false);
		setCancelVisible(false);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		userListView = (ListView) findViewById(ResourceIds.getViewId(context,
				"pay_all_user_list"));
		// The layout must contain pay_all_user_list; without it the dialog fails at once with a
		// RuntimeException.
		if (userListView == null) {
			throw new RuntimeException(
					"Your content must have a ImageButton whose id attribute is "
							+ "'R.id.pay_all_user_list'");
		}
		// 让适配器与视图控件相关联
		userAdapter = new UserListAdapter(this);
		userListView.setAdapter(userAdapter);
		// 添加必要的事件监听器
		userListView.setOnItemClickListener(new ItemClickListener(this));
	}
}
