package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

import com.zaltatro.pay.android.utils.SettingsPrefs;

class RechargeSelectMobileCardThreeListener
  implements View.OnClickListener
{
  final RechargeSelectActivity activity;

  RechargeSelectMobileCardThreeListener(RechargeSelectActivity paramRechargeSelectActivity)
  {
    this.activity = paramRechargeSelectActivity;
  }

  /**
   * checkDailyReminder runs before isFirstToday is read. Otherwise the card screen opens as a
   * standalone activity with carrier 3. On the first-today path the SMS bind flag is cleared and
   * BindPhoneActivity is embedded.
   */
  public void onClick(View paramView)
  {
    this.activity.checkDailyReminder();
    UserAccountData localUserAccountData;
    Intent localIntent;
    if (!this.activity.isFirstToday)
    {
      localIntent = new Intent(this.activity, RechargeByMobileCardActivity.class);
      localIntent.putExtra("activity_index_key", 1);
      localIntent.putExtra("extra_prev_charge_carrie", 3);
      this.activity.launchIntent(true, localIntent);
    }
    else
    {
      SettingsPrefs.setSmsBindPhone(this.activity, false);
      localUserAccountData = KugouPayManager.getInstance().getUserData();
      localIntent = new Intent(this.activity, BindPhoneActivity.class);
      localIntent.putExtra("activity_index_key", 8);
      localIntent.putExtra("extra_prev_charge_carrie", 3);
      localIntent.putExtra("extra_username", localUserAccountData.getNickName());
      this.activity.launchIntent(false, localIntent);
    }
  }
}
