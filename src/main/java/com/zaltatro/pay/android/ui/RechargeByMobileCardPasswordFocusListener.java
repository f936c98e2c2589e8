/*
 * Focus handler for the mobile card recharge screen's card password field; the check mark result
 * is recomputed only on focus loss, through validateCardPassword.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Hides the card password check mark while editing and validates the password once focus leaves.
 */
class RechargeByMobileCardPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final RechargeByMobileCardActivity activity;

  RechargeByMobileCardPasswordFocusListener(RechargeByMobileCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.activity.cardPasswordCheck.setVisibility(View.INVISIBLE);
    }
    else
    {
      // Runs on every focus loss, even for an empty field.
      this.activity.validateCardPassword();
    }
  }
}
