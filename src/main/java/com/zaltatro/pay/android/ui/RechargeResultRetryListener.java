package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Retry button on the result screen. Charge type 28 reopens RechargeByMobileCardActivity with the
 * previous carrier; charge type 29 reopens RechargeByAlipayActivity. Both use index 7.
 */
class RechargeResultRetryListener
  implements View.OnClickListener
{
  final RechargeResultActivity activity;

  RechargeResultRetryListener(RechargeResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Object nextIntent = null;
    switch (this.activity.chargeType)
    {
    case 28:
      this.activity.finish();
      nextIntent = new Intent(this.activity, RechargeByMobileCardActivity.class);
      ((Intent)nextIntent).putExtra("extra_prev_charge_carrie", this.activity.prevChargeCarrier);
      ((Intent)nextIntent).putExtra("activity_index_key", 7);
      break;
    case 29:
      this.activity.finish();
      nextIntent = new Intent(this.activity, RechargeByAlipayActivity.class);
      ((Intent)nextIntent).putExtra("activity_index_key", 7);
      break;
    }
    // Runs after finish() for types 28 and 29, and is the only step for any other type. The new
    // activity then starts from this activity itself.
    this.activity.finishOrBack(false);
    if (nextIntent != null)
      this.activity.launchIntent(true, (Intent)nextIntent);
  }
}
