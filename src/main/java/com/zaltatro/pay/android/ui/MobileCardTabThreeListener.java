/*
 * Connects the third carrier tab of RechargeByMobileCardActivity to that activity's selectCarrier
 * and its delayed scroll-to-top task.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class MobileCardTabThreeListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  MobileCardTabThreeListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void onClick(View paramView)
  {
    // Applies tab 3 through selectCarrier, then runs scrollToTopTask after 200 ms.
    this.activity.selectCarrier(3);
    // Each tap adds another post, so the same Runnable can be queued more than once.
    this.activity.scrollHandler.postDelayed(this.activity.scrollToTopTask, 200L);
  }
}
