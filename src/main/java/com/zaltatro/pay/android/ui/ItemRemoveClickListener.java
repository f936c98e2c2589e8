/*
 * Removes one account from the user list dialog: from PayUserStore, from the in-memory users list,
 * and then from the adapter's view. When the last entry is gone, it closes the dialog.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ItemRemoveClickListener
  implements View.OnClickListener
{
  final UserListDialog owner;
  
  ItemRemoveClickListener(UserListDialog paramUserListDialog)
  {
    this.owner = paramUserListDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Each remove button carries its row position as an Integer tag; a view without a tag is
    // ignored.
    Object tag = paramView.getTag();
    if (tag != null)
    {
      int i = ((Integer)tag).intValue();
      // The entry is read before the list removal, because removing first would shift the index
      // onto the next user.
      PayUserStore.deleteUser((UserAccountData)this.owner.users.get(i));
      this.owner.users.remove(i);
      this.owner.userAdapter.notifyDataSetChanged();
      if (this.owner.users.size() == 0)
      {
        this.owner.dismiss();
        // The change listener is told only when the list has become empty, not for every deletion.
        if (this.owner.changeListener != null) {
          this.owner.changeListener.onUserListChanged();
        }
      }
    }
  }
}
