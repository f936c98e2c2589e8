package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Clear button for the phone field: it empties the text, sets phoneValid to false and hides the
 * check mark, so the screen treats the number as not yet valid.
 */
class BindPhoneNumberClearListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;

  BindPhoneNumberClearListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.phoneEdit.setText("");
    this.activity.phoneValid = false;
    this.activity.phoneCheckImage.setVisibility(View.INVISIBLE);
  }
}
