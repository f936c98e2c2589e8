/*
 * Passes the tapped row's account to the dialog's selection listener and then closes the dialog.
 * The row position is used directly as an index into users.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UserListDialog owner;
  
  ItemClickListener(UserListDialog paramUserListDialog)
  {
    this.owner = paramUserListDialog;
  }
  
  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // With no listener set, the tap does nothing and the dialog stays open.
    if (this.owner.selectionListener != null)
    {
      this.owner.selectionListener.onAccountSelected((UserAccountData)this.owner.users.get(paramInt));
      this.owner.dismiss();
    }
  }
}
