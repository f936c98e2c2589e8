package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Clear button for the SMS code field: it empties the text, marks the code as empty and hides the
 * check mark, so no stale check result stays visible.
 */
class BindPhoneCodeClearListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;

  BindPhoneCodeClearListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.smsCodeEdit.setText("");
    this.activity.smsCodeEmpty = true;
    this.activity.smsCheckImage.setVisibility(View.INVISIBLE);
  }
}
