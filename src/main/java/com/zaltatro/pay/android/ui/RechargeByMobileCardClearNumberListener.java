package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Clears the card number field and hides its check mark without setting any validity flag; the
 * submit button calls validateInputs before it reads one.
 */
class RechargeByMobileCardClearNumberListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  RechargeByMobileCardClearNumberListener(RechargeByMobileCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.cardNumberEdit.setText("");
    this.activity.cardNumberCheck.setVisibility(View.INVISIBLE);
  }
}
