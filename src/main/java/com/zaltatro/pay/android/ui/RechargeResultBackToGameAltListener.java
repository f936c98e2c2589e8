package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * While isPolling is set, the button only shows a toast saying the result is being queried, so the
 * user cannot leave mid-query. Otherwise it broadcasts the back-to-game action and finishes the
 * activity.
 */
class RechargeResultBackToGameAltListener
  implements View.OnClickListener
{
  final RechargeResultActivity activity;

  RechargeResultBackToGameAltListener(RechargeResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.isPolling)
    {
      this.activity.showToast("正在查询充值结果...");
    }
    else
    {
      this.activity.sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME"));
      this.activity.finish();
    }
  }
}
