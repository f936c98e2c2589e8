package com.zaltatro.pay.android.ui;

import android.view.View;

class RechargeByMobileCardFocusListener
  implements View.OnFocusChangeListener
{
  final RechargeByMobileCardActivity activity;

  RechargeByMobileCardFocusListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  /**
   * Gaining focus hides the check mark (INVISIBLE, which keeps its space). Losing focus
   * validates the card number.
   */
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.cardNumberCheck.setVisibility(View.INVISIBLE);
    else
      this.activity.validateCardNumber();
  }
}
