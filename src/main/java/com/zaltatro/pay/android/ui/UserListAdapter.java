package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

class UserListAdapter extends BaseAdapter
{
  final UserListDialog owner;

  UserListAdapter(UserListDialog paramUserListDialog)
  {
    super();
    this.owner = paramUserListDialog;
  }

  public int getCount()
  {
    return this.owner.users.size();
  }

  public Object getItem(int paramInt)
  {
    return this.owner.users.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // The item id is just the row position.
    return paramInt;
  }

  /**
   * Rows are inflated once and reused. The holder stored in the tag avoids repeated findViewById
   * calls.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    RechargeItemHolder localRechargeItemHolder;
    if (paramView == null)
    {
      paramView = this.owner.inflater.inflate(ResourceIds.getLayoutId(this.owner.context2, "pay_all_user_item"), null);
      localRechargeItemHolder = new RechargeItemHolder(this);
      localRechargeItemHolder.moneyText = ((TextView)paramView.findViewById(ResourceIds.getViewId(this.owner.context2, "pay_all_user_text")));
      localRechargeItemHolder.leftIcon = ((ImageView)paramView.findViewById(ResourceIds.getViewId(this.owner.context2, "pay_all_user_del_button")));
      localRechargeItemHolder.rightIcon = ((ImageView)paramView.findViewById(ResourceIds.getViewId(this.owner.context2, "pay_all_user_mark")));
      paramView.setTag(localRechargeItemHolder);
    }
    else
    {
      localRechargeItemHolder = (RechargeItemHolder)paramView.getTag();
    }
    localRechargeItemHolder.moneyText.setText(((UserAccountData)this.owner.users.get(paramInt)).getNickName());
    // Only a row whose nickname equals filterText exactly gets the mark. An empty filterText marks
    // no row.
    if ((!TextUtils.isEmpty(this.owner.filterText)) && (((UserAccountData)this.owner.users.get(paramInt)).getNickName().equals(this.owner.filterText)))
      localRechargeItemHolder.rightIcon.setVisibility(0);
    else
      localRechargeItemHolder.rightIcon.setVisibility(4);
    // The delete icon carries its row position, so the single shared itemClickListener can tell
    // which user was tapped.
    localRechargeItemHolder.leftIcon.setTag(Integer.valueOf(paramInt));
    localRechargeItemHolder.leftIcon.setOnClickListener(this.owner.itemClickListener);
    return paramView;
  }
}
