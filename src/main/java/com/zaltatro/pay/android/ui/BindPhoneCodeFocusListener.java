package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * On each focus change of the SMS code field, re-runs the code check if the trimmed text is
 * non-empty. The clear button shows only while the field has focus and text. An empty field leaves
 * the check mark as it was.
 */
class BindPhoneCodeFocusListener
  implements View.OnFocusChangeListener
{
  final BindPhoneActivity activity;

  BindPhoneCodeFocusListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    String text = this.activity.smsCodeEdit.getText().toString().trim();
    if (!TextUtils.isEmpty(text))
      this.activity.updateSmsCheck();
    if ((hasFocus) && (!TextUtils.isEmpty(text)))
      this.activity.smsClearImage.setVisibility(View.VISIBLE);
    else
      this.activity.smsClearImage.setVisibility(View.INVISIBLE);
  }
}
