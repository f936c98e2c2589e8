package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the bind-phone screen from the more-functions page, but only for registered accounts (user
 * type 1). With no user data, or an unregistered account, it shows a toast saying an unofficial
 * account cannot bind a phone. The nickname is passed as the username extra.
 */
class MoreFunctionalBindPhoneClickListener
  implements View.OnClickListener
{
  final MoreFunctionalActivity activity;

  MoreFunctionalBindPhoneClickListener(MoreFunctionalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UserAccountData userData = KugouPayManager.getInstance().getUserData();
    if ((userData == null) || (!userData.isRegistered()))
    {
      this.activity.showToast("非正式帐号，不能绑定手机哦");
    }
    else
    {
      Intent intent = new Intent(this.activity, BindPhoneActivity.class);
      intent.putExtra("activity_index_key", 10);
      intent.putExtra("extra_username", userData.getNickName());
      this.activity.launchIntent(false, intent);
    }
  }
}
