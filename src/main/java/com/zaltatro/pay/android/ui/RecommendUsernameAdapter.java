/*
 * Backs the list inside UsernamePopupWindow with a list of suggested names, inflating rows through
 * the popup's context3 and sending every row button's clicks to the popup's itemClickListener.
 */
package com.zaltatro.pay.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

import java.util.ArrayList;

/**
 * 推荐用户名弹出层的列表的适配器类。
 */
class RecommendUsernameAdapter extends BaseAdapter {

	final UsernamePopupWindow popup;
	/**
	 * Raw list; getView casts each element to CharSequence, so a non-text element throws
	 * ClassCastException.
	 */
	private ArrayList usernames;

	public RecommendUsernameAdapter(UsernamePopupWindow popup,
			ArrayList usernames) {
		this.popup = popup;
		this.usernames = usernames;
	}

	@Override
	public int getCount() {
		return usernames.size();
	}

	@Override
	public Object getItem(int position) {
		return usernames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsernameItemHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) popup.context3
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int layoutId = ResourceIds.getLayoutId(popup.context3,
					"pay_recommend_username_item");
			convertView = inflater.inflate(layoutId, null);

			holder = new UsernameItemHolder(this);
			holder.nameText = (TextView) convertView.findViewById(ResourceIds
					.getViewId(popup.context3, "pay_recommend_name_text"));
			holder.deleteButton = (Button) convertView.findViewById(ResourceIds
					.getViewId(popup.context3, "pay_recommend_name_button"));
			// The listener is attached only when a row is inflated; recycled rows keep it, and
			// only the tag set below changes per position.
			holder.deleteButton.setOnClickListener(popup.itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (UsernameItemHolder) convertView.getTag();
		}
		if (usernames != null) {
			holder.nameText.setText((CharSequence) usernames.get(position));
			// The row position is stored as an Integer tag on the button so the one shared
			// listener can tell which name was pressed; the third row gets tag 2.
			holder.deleteButton.setTag(Integer.valueOf(position));
		}
		return convertView;
	}
}
