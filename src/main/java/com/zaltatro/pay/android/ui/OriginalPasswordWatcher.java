/*
 * Text watcher for the original-password field: each change recomputes the activity's
 * originalValid flag and toggles the clear button.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The original password has no check icon, so it is validated here on every change.
 */
class OriginalPasswordWatcher
  implements TextWatcher
{
  final ModifyUserPasswordActivity activity;

  OriginalPasswordWatcher(ModifyUserPasswordActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {}

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Recomputed from the whole text each time, so deleting back to an invalid password clears the
    // flag as well.
    this.activity.originalValid = this.activity.isValidPassword(text.toString());
    this.activity.originalPasswordClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
  }
}
