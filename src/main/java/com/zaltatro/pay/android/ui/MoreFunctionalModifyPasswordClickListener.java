package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Lets only registered accounts reach ModifyUserPasswordActivity, with index 5. If the user data
 * is null or the user type is anything other than 1, a toast says unofficial accounts cannot
 * change the password.
 */
class MoreFunctionalModifyPasswordClickListener
  implements View.OnClickListener
{
  final MoreFunctionalActivity activity;

  MoreFunctionalModifyPasswordClickListener(MoreFunctionalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UserAccountData userData = KugouPayManager.getInstance().getUserData();
    if ((userData == null) || (!userData.isRegistered()))
    {
      this.activity.showToast("非正式帐号，不能修改密码哦");
    }
    else
    {
      Intent intent = new Intent(this.activity, ModifyUserPasswordActivity.class);
      intent.putExtra("activity_index_key", 5);
      this.activity.launchIntent(false, intent);
    }
  }
}
