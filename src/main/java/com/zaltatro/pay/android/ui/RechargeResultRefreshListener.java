package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Removes any queued message 1 before sending a new one straight away, so a delayed refresh is
 * replaced by an immediate one.
 */
class RechargeResultRefreshListener
  implements View.OnClickListener
{
  final RechargeResultActivity activity;

  RechargeResultRefreshListener(RechargeResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.uiHandler.removeMessages(1);
    this.activity.uiHandler.sendEmptyMessage(1);
  }
}
