/*
 * Confirm button of dialog 1. It closes the dialog, marks a recharge as in progress, then queues
 * message 3 on uiHandler and message 4 on workHandler.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class MobileCardConfirmDialogListener
  implements View.OnClickListener
{
  final RechargeByMobileCardActivity activity;

  MobileCardConfirmDialogListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.dismissDialog(1);
    this.activity.rechargeInProgress = true;
    // Removing a pending copy before each send keeps at most one of each message queued when the
    // button is tapped repeatedly.
    this.activity.uiHandler.removeMessages(3);
    this.activity.uiHandler.sendEmptyMessageDelayed(3, 0L);
    this.activity.workHandler.removeMessages(4);
    this.activity.workHandler.sendEmptyMessageDelayed(4, 0L);
  }
}
