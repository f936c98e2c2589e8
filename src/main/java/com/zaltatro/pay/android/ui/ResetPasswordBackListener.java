/*
 * Back button of the reset-password screen; each click calls the activity's finishOrBack with
 * false.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ResetPasswordBackListener
  implements View.OnClickListener
{
  final ResetPasswordActivity activity;
  
  ResetPasswordBackListener(ResetPasswordActivity paramResetPasswordActivity)
  {
    this.activity = paramResetPasswordActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finishOrBack(false);
  }
}
