package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Back button on the register screen. It only calls finishOrBack(false), with no broadcast.
 */
class RegisterBackListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  RegisterBackListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finishOrBack(false);
  }
}
