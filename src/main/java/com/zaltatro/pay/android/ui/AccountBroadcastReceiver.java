package com.zaltatro.pay.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AccountBroadcastReceiver
  extends BroadcastReceiver
{
  final LoginActivity activity;
  
  AccountBroadcastReceiver(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String action = paramIntent.getAction();
    if ("com.zaltatro.pay.android.KG_ACTION_GET_NEW_PASSWORD".equals(action))
    {
      String str2 = paramIntent.getStringExtra("userName");
      String str1 = paramIntent.getStringExtra("newPassword");
      this.activity.usernameInput.setText(TextUtils.isEmpty(str2) ? "" : str2);
      this.activity.passwordInput.setText(TextUtils.isEmpty(str1) ? "" : str1);
    }
    if ("com.zaltatro.pay.android.KG_ACTION_REGISTER_NEW_ACCOUNT".equals(action))
    {
      UserAccountData lastUser = PayUserStore.readLastUser();
      String str2 = lastUser.getNickName();
      String str1 = lastUser.getPassword();
      this.activity.usernameInput.setText(TextUtils.isEmpty(str2) ? "" : str2);
      this.activity.passwordInput.setText(TextUtils.isEmpty(str1) ? "" : str1);
    }
  }
}
