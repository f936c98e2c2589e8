package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Recharge button that routes by account state. A missing or unregistered account goes to
 * RegisterActivity with index 3 and from_key 2. A registered account goes to
 * RechargeSelectActivity with index 1. Both intents are built on the base context and start
 * through the parent activity.
 */
class MoreFunctionalRechargeClickListener
  implements View.OnClickListener
{
  final MoreFunctionalActivity activity;

  MoreFunctionalRechargeClickListener(MoreFunctionalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UserAccountData userData = KugouPayManager.getInstance().getUserData();
    Intent intent;
    if ((userData == null) || (!userData.isRegistered()))
    {
      intent = new Intent(this.activity.getBaseContext(), RegisterActivity.class);
      intent.putExtra("activity_index_key", 3);
      intent.putExtra("from_key", 2);
    }
    else
    {
      intent = new Intent(this.activity.getBaseContext(), RechargeSelectActivity.class);
      intent.putExtra("activity_index_key", 1);
    }
    this.activity.launchIntent(false, intent);
  }
}
