/*
 * One user list row: its name text plus delete and mark icons, tied to the adapter that built the
 * row.
 */
package com.zaltatro.pay.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views plus a reference to the owning UserListAdapter.
 */
class UserListItemHolder {
    TextView nameText;
    ImageView deleteIcon;
    ImageView markIcon;
    final UserListAdapter adapter;

    UserListItemHolder(UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
