package com.zaltatro.pay.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views plus a reference to the owning UserListAdapter.
 */
class RechargeItemHolder {
    TextView moneyText;
    ImageView leftIcon;
    ImageView rightIcon;
    final UserListAdapter data;

    RechargeItemHolder(UserListAdapter adapter) {
        this.data = adapter;
    }
}
