package com.zaltatro.pay.android.ui;

import android.view.View;

class ClearPasswordClickListener2
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  ClearPasswordClickListener2(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.passwordInput.setText("");
    this.activity.passwordValid = false;
    this.activity.passwordCheck.setVisibility(4);
  }
}
