/*
 * Requests an SMS code for a valid phone number while enforcing a daily limit. The limit uses a
 * stored timestamp and a count, both kept in SettingsPrefs.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;
import com.zaltatro.pay.android.utils.SettingsPrefs;

class SendCodeClickListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;
  
  SendCodeClickListener(BindPhoneActivity paramBindPhoneActivity)
  {
    this.activity = paramBindPhoneActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.updatePhoneCheck();
    if (this.activity.phoneValid)
    {
      long l = SettingsPrefs.getShowEveryZeroDate(this.activity);
      // The stored value is compared against seconds. For example, a stored 1000 and a current
      // time of 90000 give 89000, which is more than 86400 (one day), so the count resets.
      if (System.currentTimeMillis() / 1000L - l > 86400L) {
        SettingsPrefs.resetSmsCodeTimes(this.activity);
      }
      // Requests go through only while fewer than 5 are counted; the fifth and later requests in
      // the window show a toast instead.
      if (SettingsPrefs.getSmsCodeTimes(this.activity) < 5)
      {
        this.activity.requestSmsCode();
        // The timestamp is written only on the allowed path, never when the limit blocks a
        // request.
        SettingsPrefs.setShowEveryZeroDate(this.activity);
      }
      else
      {
        this.activity.showToast("获取验证码次数过多, 请明天再试");
      }
    }
    else
    {
      this.activity.showToast("请输入正确的手机号");
    }
  }
}
