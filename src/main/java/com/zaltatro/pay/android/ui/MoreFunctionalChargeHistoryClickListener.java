package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Same registered-account check as the bind-phone button. A registered user gets
 * ChargeHistoryActivity with index 11, started through the parent activity. Anyone else gets a
 * toast saying unofficial accounts cannot view the spending record.
 */
class MoreFunctionalChargeHistoryClickListener
  implements View.OnClickListener
{
  final MoreFunctionalActivity activity;

  MoreFunctionalChargeHistoryClickListener(MoreFunctionalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    UserAccountData userData = KugouPayManager.getInstance().getUserData();
    if ((userData == null) || (!userData.isRegistered()))
    {
      this.activity.showToast("非正式帐号，不能查看消费记录");
    }
    else
    {
      Intent intent = new Intent(this.activity, ChargeHistoryActivity.class);
      intent.putExtra("activity_index_key", 11);
      this.activity.launchIntent(false, intent);
    }
  }
}
