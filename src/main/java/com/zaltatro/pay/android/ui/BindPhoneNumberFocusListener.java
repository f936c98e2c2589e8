package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Works like the SMS code focus handler, but for the phone field. On each focus change a non-empty
 * trimmed number is re-checked, and the clear button is visible only while the field has focus and
 * text. Input made only of whitespace counts as empty.
 */
class BindPhoneNumberFocusListener
  implements View.OnFocusChangeListener
{
  final BindPhoneActivity activity;

  BindPhoneNumberFocusListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    String text = this.activity.phoneEdit.getText().toString().trim();
    if (!TextUtils.isEmpty(text))
      this.activity.updatePhoneCheck();
    if ((hasFocus) && (!TextUtils.isEmpty(text)))
      this.activity.phoneClearImage.setVisibility(View.VISIBLE);
    else
      this.activity.phoneClearImage.setVisibility(View.INVISIBLE);
  }
}
