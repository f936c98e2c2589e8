/*
 * Empties both login fields and resets their validity flags and check icons, so the stored state
 * agrees with the blank form.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ClearAllClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  ClearAllClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.usernameInput.setText("");
    this.activity.usernameValid = false;
    this.activity.usernameCheck.setVisibility(View.INVISIBLE);
    this.activity.passwordInput.setText("");
    this.activity.passwordValid = false;
    this.activity.passwordCheck.setVisibility(View.INVISIBLE);
  }
}
