package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

import com.zaltatro.pay.android.utils.SettingsPrefs;

class RechargeSelectAlipayListener
  implements View.OnClickListener
{
  final RechargeSelectActivity activity;

  RechargeSelectAlipayListener(RechargeSelectActivity paramRechargeSelectActivity)
  {
    this.activity = paramRechargeSelectActivity;
  }

  /**
   * checkDailyReminder runs before isFirstToday is read. Otherwise the Alipay screen opens as a
   * standalone activity. On the first-today path BindPhoneActivity is embedded with index 9.
   */
  public void onClick(View paramView)
  {
    this.activity.checkDailyReminder();
    UserAccountData localUserAccountData;
    Intent localIntent;
    if (!this.activity.isFirstToday)
    {
      localIntent = new Intent(this.activity, RechargeByAlipayActivity.class);
      localIntent.putExtra("activity_index_key", 1);
      this.activity.launchIntent(true, localIntent);
    }
    else
    {
      SettingsPrefs.setSmsBindPhone(this.activity, false);
      localUserAccountData = KugouPayManager.getInstance().getUserData();
      localIntent = new Intent(this.activity, BindPhoneActivity.class);
      localIntent.putExtra("activity_index_key", 9);
      localIntent.putExtra("extra_username", localUserAccountData.getNickName());
      this.activity.launchIntent(false, localIntent);
    }
  }
}
