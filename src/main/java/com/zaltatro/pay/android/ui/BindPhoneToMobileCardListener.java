package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Skips binding: opens the recharge screen chosen before the reminder (index 9: payment app, else
 * mobile card with the chosen carrier) and then leaves the bind screen.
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
    Intent from = this.activity.getIntent();
    Intent intent = new Intent(this.activity, from.getIntExtra("activity_index_key", 8) == 9 ? RechargeByAlipayActivity.class : RechargeByMobileCardActivity.class);
    intent.putExtra("activity_index_key", 1);
    intent.putExtra("extra_prev_charge_carrie", from.getIntExtra("extra_prev_charge_carrie", 1));
    // The launch comes before finishOrBack, and it is started from this activity itself.
    this.activity.launchIntent(true, intent);
    this.activity.finishOrBack(false);
  }
}
