package com.zaltatro.pay.android.ui;

import android.view.View;

class ResetPasswordClickListener
  implements View.OnClickListener
{
  final ResetPasswordActivity activity;
  
  ResetPasswordClickListener(ResetPasswordActivity paramResetPasswordActivity)
  {
    this.activity = paramResetPasswordActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finishOrBack(false);
  }
}
