/*
 * Clears the login password field and resets passwordValid with it, so a stale valid flag cannot
 * outlive the text it described.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class LoginPasswordClearListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  LoginPasswordClearListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.passwordInput.setText("");
    this.activity.passwordValid = false;
    this.activity.passwordCheck.setVisibility(View.INVISIBLE);
  }
}
