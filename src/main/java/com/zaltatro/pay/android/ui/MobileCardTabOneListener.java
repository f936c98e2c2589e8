package com.zaltatro.pay.android.ui;

import android.view.View;

class MobileCardTabOneListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  MobileCardTabOneListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void onClick(View paramView)
  {
    // Applies tab 1 through selectCarrier, then runs scrollToTopTask after 100 ms. Tabs 2 and 3 wait 200
    // ms.
    this.activity.selectCarrier(1);
    this.activity.scrollHandler.postDelayed(this.activity.scrollToTopTask, 100L);
  }
}
