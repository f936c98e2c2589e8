/*
 * First mobile-card option on the recharge-select screen. After calling checkDailyReminder it
 * branches on isFirstToday. When false, it opens RechargeByMobileCardActivity with index 1 and
 * carrier 1 through launchIntent(true). When true, it clears the SMS bind-phone setting and opens
 * BindPhoneActivity with index 8, carrier 1 and the user's nickname through launchIntent(false).
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

import com.zaltatro.pay.android.utils.SettingsPrefs;

class RechargeSelectMobileCardOneListener
  implements View.OnClickListener
{
  final RechargeSelectActivity activity;

  RechargeSelectMobileCardOneListener(RechargeSelectActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.checkDailyReminder();
    UserAccountData user;
    Intent intent;
    if (!this.activity.isFirstToday)
    {
      intent = new Intent(this.activity, RechargeByMobileCardActivity.class);
      intent.putExtra("activity_index_key", 1);
      intent.putExtra("extra_prev_charge_carrie", 1);
      this.activity.launchIntent(true, intent);
    }
    else
    {
      SettingsPrefs.setSmsBindPhone(this.activity, false);
      // getUserData must return a user here, otherwise getNickName throws.
      user = KugouPayManager.getInstance().getUserData();
      intent = new Intent(this.activity, BindPhoneActivity.class);
      intent.putExtra("activity_index_key", 8);
      intent.putExtra("extra_prev_charge_carrie", 1);
      intent.putExtra("extra_username", user.getNickName());
      this.activity.launchIntent(false, intent);
    }
  }
}
