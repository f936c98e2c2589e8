package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Submit button. It runs validateInputs, then checks three conditions in order. If queryPending is
 * false, a toast asks the user to pick a card amount first. If gainedCoinsShown is true, a toast
 * asks the user to wait for the coin conversion result. Dialog 1 opens only when both card fields
 * are valid; otherwise a format-error toast appears.
 */
class RechargeByMobileCardSubmitListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  RechargeByMobileCardSubmitListener(RechargeByMobileCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.validateInputs();
    if (!this.activity.queryPending)
      this.activity.showToast("请先选择充值卡金额");
    else if (this.activity.gainedCoinsShown)
      this.activity.showToast("请先等待游戏币换算结果");
    else if ((this.activity.cardNumberValid) && (this.activity.cardPasswordValid))
      this.activity.showDialog(1);
    else
      this.activity.showToast("请检查您输入的格式是否正确");
  }
}
