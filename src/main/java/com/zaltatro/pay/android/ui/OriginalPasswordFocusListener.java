/*
 * Focus handler for the modify-password screen's original-password field; it only toggles the
 * clear button and never validates, which OriginalPasswordWatcher does on each change.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the clear button for the original-password field only while that field has focus and holds
 * text.
 */
class OriginalPasswordFocusListener
  implements View.OnFocusChangeListener
{
  /**
   * The activity whose original-password field and clear button this listener reads and toggles.
   */
  final ModifyUserPasswordActivity activity;

  OriginalPasswordFocusListener(ModifyUserPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // The text is not trimmed, so input made only of spaces still counts as non-empty.
    String text = this.activity.originalPasswordInput.getText().toString();
    // The hidden button still keeps its layout space.
    if ((hasFocus) && (!TextUtils.isEmpty(text)))
      this.activity.originalPasswordClear.setVisibility(View.VISIBLE);
    else
      this.activity.originalPasswordClear.setVisibility(View.INVISIBLE);
  }
}
