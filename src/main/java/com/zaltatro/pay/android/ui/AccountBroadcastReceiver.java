/*
 * Refills the login form when one of two broadcasts arrives, taking the account either from the
 * broadcast's extras or from the last user held in PayUserStore. Its only state is the
 * LoginActivity whose username and password fields it writes.
 */
package com.zaltatro.pay.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AccountBroadcastReceiver
  extends BroadcastReceiver
{
  final LoginActivity activity;
  
  AccountBroadcastReceiver(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // The two actions are distinct strings, so at most one of these branches runs for a given
    // broadcast.
    if ("com.zaltatro.pay.android.KG_ACTION_GET_NEW_PASSWORD".equals(action))
    {
      String userName = intent.getStringExtra("userName");
      String password = intent.getStringExtra("newPassword");
      // A null or empty extra becomes "", so a missing value clears the field rather than leaving
      // old text.
      this.activity.usernameInput.setText(TextUtils.isEmpty(userName) ? "" : userName);
      this.activity.passwordInput.setText(TextUtils.isEmpty(password) ? "" : password);
    }
    if ("com.zaltatro.pay.android.KG_ACTION_REGISTER_NEW_ACCOUNT".equals(action))
    {
      // This branch ignores the intent's extras and reads the stored user's nickname and password
      // instead.
      UserAccountData lastUser = PayUserStore.readLastUser();
      String userName = lastUser.getNickName();
      String password = lastUser.getPassword();
      this.activity.usernameInput.setText(TextUtils.isEmpty(userName) ? "" : userName);
      this.activity.passwordInput.setText(TextUtils.isEmpty(password) ? "" : password);
    }
  }
}
