package com.zaltatro.pay.android.ui;

import android.view.View;

class MobileCardTabTwoListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  MobileCardTabTwoListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void onClick(View paramView)
  {
    // Applies tab 2 through access$800, then runs retryTask after 200 ms.
    RechargeByMobileCardActivity.access$800(this.activity, 2);
    this.activity.uiHandler2.postDelayed(this.activity.retryTask, 200L);
  }
}
