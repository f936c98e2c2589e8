/*
 * Click listener that finishes the RechargeByMobileCardActivity it holds.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class MobileCardCloseListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  MobileCardCloseListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
