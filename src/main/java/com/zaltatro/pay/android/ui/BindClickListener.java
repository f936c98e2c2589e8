/*
 * Submits a phone bind or unbind request after re-running the phone and SMS-code checks. On
 * success it hides the form, posts message 10 to the UI handler, then posts message 4 (bind) or 6
 * (unbind) to the work handler, depending on bindState.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class BindClickListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;
  
  BindClickListener(BindPhoneActivity paramBindPhoneActivity)
  {
    this.activity = paramBindPhoneActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.hideKeyboard(this.activity);
    this.activity.updatePhoneCheck();
    this.activity.updateSmsCheck();
    // The trimmed-text test also rejects a code made only of spaces, which the smsCodeEmpty flag
    // alone might let through.
    if ((this.activity.phoneValid) && (!this.activity.smsCodeEmpty) && (!TextUtils.isEmpty(this.activity.smsCodeEdit.getText().toString().trim())))
    {
      this.activity.successLayout.setVisibility(View.GONE);
      this.activity.scrollLayout.setVisibility(View.GONE);
      // Removing before sending keeps at most one copy of each message queued, even after repeated
      // taps.
      this.activity.uiHandler.removeMessages(10);
      this.activity.uiHandler.sendEmptyMessage(10);
      // Only bindState 1 binds; every other value takes the unbind path.
      if (this.activity.bindState == 1)
      {
        this.activity.loadingView.setMessage("正在绑定，请稍后");
        this.activity.workHandler.removeMessages(4);
        this.activity.workHandler.sendEmptyMessage(4);
      }
      else
      {
        this.activity.loadingView.setMessage("正在解除绑定，请稍后");
        this.activity.workHandler.removeMessages(6);
        this.activity.workHandler.sendEmptyMessage(6);
      }
    }
    else
    {
      this.activity.showToast("请检查格式是否正确~");
    }
  }
}
