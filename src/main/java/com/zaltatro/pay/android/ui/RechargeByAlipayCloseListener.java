package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Close button that only calls finish on the recharge activity, with no finishOrBack call and no
 * broadcast.
 */
class RechargeByAlipayCloseListener
  implements View.OnClickListener
{
  final RechargeByAlipayActivity activity;

  RechargeByAlipayCloseListener(RechargeByAlipayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
