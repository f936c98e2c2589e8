/*
 * Runnable that scrolls inputPanel back to its origin (0, 0). The tab listeners post it after a
 * carrier change.
 */
package com.zaltatro.pay.android.ui;

class MobileCardScrollToTopTask
  implements Runnable
{
  final RechargeByMobileCardActivity activity;

  MobileCardScrollToTopTask(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void run()
  {
    this.activity.inputPanel.scrollTo(0, 0);
  }
}
