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
   * Gaining focus hides the check mark (4 is INVISIBLE, which keeps its space). Losing focus
   * validates the card number.
   */
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.cardNumberCheck.setVisibility(4);
    else
      this.activity.validateCardNumber();
  }
}
