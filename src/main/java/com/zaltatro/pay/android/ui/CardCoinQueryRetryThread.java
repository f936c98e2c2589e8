/*
 * Delays a repeat of RechargeByMobileCardActivity's coin query without blocking the screen's own
 * threads.
 */
package com.zaltatro.pay.android.ui;

/**
 * Started when a coin query got no answer: after a pause it queries again (work message 1) if the
 * screen is still open. A query that fails again starts the next thread.
 */
class CardCoinQueryRetryThread
  extends Thread
{
  final RechargeByMobileCardActivity activity;

  CardCoinQueryRetryThread(RechargeByMobileCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      sleep(3000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupt during the pause ends the thread with no retry.
      return;
    }
    // The query itself runs wherever workHandler handles message 1, not on this thread.
    if (this.activity.isActive)
      this.activity.workHandler.sendEmptyMessage(1);
  }
}
