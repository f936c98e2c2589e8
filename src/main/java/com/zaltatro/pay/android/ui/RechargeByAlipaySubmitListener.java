package com.zaltatro.pay.android.ui;

import android.view.View;

class RechargeByAlipaySubmitListener
  implements View.OnClickListener
{
  final RechargeByAlipayActivity activity;

  RechargeByAlipaySubmitListener(RechargeByAlipayActivity paramRechargeByAlipayActivity)
  {
    this.activity = paramRechargeByAlipayActivity;
  }

  public void onClick(View paramView)
  {
    // The checks run in order and the first failing one shows its tip. Dialog 1 opens only when
    // transferButton is not VISIBLE, showCoinBalance is true, balanceReady is false and
    // selectedAmount is positive.
    if (this.activity.transferButton.getVisibility() == View.VISIBLE)
      this.activity.showTip("请先确认充值金额后提交");
    else if (!this.activity.showCoinBalance)
      this.activity.showTip("请先选择或输入充值金额");
    else if (this.activity.balanceReady)
      this.activity.showTip("请先等待游戏币换算结果");
    else if (this.activity.selectedAmount <= 0)
      this.activity.showTip("请输入有效的金额");
    else
      this.activity.showDialog(1);
  }
}
