package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Clears the card password field and hides its check mark. Unlike the bind-phone clear buttons, it
 * changes no validity flag.
 */
class RechargeByMobileCardClearCardListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  RechargeByMobileCardClearCardListener(RechargeByMobileCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.cardPasswordEdit.setText("");
    this.activity.cardPasswordCheck.setVisibility(View.INVISIBLE);
  }
}
