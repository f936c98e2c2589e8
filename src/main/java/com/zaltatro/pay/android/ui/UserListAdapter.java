/*
 * List adapter over the users list of its owning UserListDialog. getView reuses row holders and
 * marks the row whose nickname equals the owner's filterText. It tags each delete icon with its
 * row position, so the one shared itemClickListener can tell which row was tapped.
 */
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

  UserListAdapter(UserListDialog owner)
  {
    super();
    this.owner = owner;
  }

  public int getCount()
  {
    return this.owner.users.size();
  }

  public Object getItem(int position)
  {
    return this.owner.users.get(position);
  }

  public long getItemId(int position)
  {
    // The position doubles as the id, so ids shift whenever the users list changes.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    UserListItemHolder holder;
    // A new row is inflated and its three views are cached in a holder stored as the row's tag. A
    // recycled row reads the holder back.
    if (convertView == null)
    {
      convertView = this.owner.inflater.inflate(ResourceIds.getLayoutId(this.owner.context, "pay_all_user_item"), null);
      holder = new UserListItemHolder(this);
      holder.nameText = ((TextView)convertView.findViewById(ResourceIds.getViewId(this.owner.context, "pay_all_user_text")));
      holder.deleteIcon = ((ImageView)convertView.findViewById(ResourceIds.getViewId(this.owner.context, "pay_all_user_del_button")));
      holder.markIcon = ((ImageView)convertView.findViewById(ResourceIds.getViewId(this.owner.context, "pay_all_user_mark")));
      convertView.setTag(holder);
    }
    else
    {
      holder = (UserListItemHolder)convertView.getTag();
    }
    holder.nameText.setText(((UserAccountData)this.owner.users.get(position)).getNickName());
    // An empty filterText marks no row. Otherwise the match is exact and case-sensitive.
    if ((!TextUtils.isEmpty(this.owner.filterText)) && (((UserAccountData)this.owner.users.get(position)).getNickName().equals(this.owner.filterText)))
      holder.markIcon.setVisibility(View.VISIBLE);
    else
      holder.markIcon.setVisibility(View.INVISIBLE);
    // The tag is rewritten on every bind because a recycled row can come back at a different
    // position.
    holder.deleteIcon.setTag(Integer.valueOf(position));
    holder.deleteIcon.setOnClickListener(this.owner.itemClickListener);
    return convertView;
  }
}
