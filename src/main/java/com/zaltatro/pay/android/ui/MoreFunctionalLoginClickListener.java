package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the login screen for any user, registered or not, with from_key 3 and the stored nickname
 * and password filled in. With no user data, both extras are empty strings rather than null. Like
 * the other buttons on this page, it starts the screen through the parent activity.
 */
class MoreFunctionalLoginClickListener
  implements View.OnClickListener
{
  final MoreFunctionalActivity activity;

  MoreFunctionalLoginClickListener(MoreFunctionalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UserAccountData userData = KugouPayManager.getInstance().getUserData();
    String userName = "";
    String password = "";
    if (userData != null)
    {
      userName = userData.getNickName();
      password = userData.getPassword();
    }
    Intent intent = new Intent(this.activity, LoginActivity.class);
    intent.putExtra("activity_index_key", 0);
    intent.putExtra("from_key", 3);
    intent.putExtra("user_name_key", userName);
    intent.putExtra("user_password_key", password);
    this.activity.launchIntent(false, intent);
  }
}
