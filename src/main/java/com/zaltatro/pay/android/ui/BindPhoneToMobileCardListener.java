package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens mobile-card recharge and then leaves the bind screen.
 */
class BindPhoneToMobileCardListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;

  BindPhoneToMobileCardListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, RechargeByMobileCardActivity.class);
    intent.putExtra("activity_index_key", 1);
    // The launch comes before finishOrBack, and it is started from this activity itself.
    this.activity.launchIntent(true, intent);
    this.activity.finishOrBack(false);
  }
}
