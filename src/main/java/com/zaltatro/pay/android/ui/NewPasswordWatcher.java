/*
 * Keeps the modify-password screen's new-password clear button in step with the field: shown while
 * it has text.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class NewPasswordWatcher
  implements TextWatcher
{
  final ModifyUserPasswordActivity activity;

  NewPasswordWatcher(ModifyUserPasswordActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {}

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // INVISIBLE, not GONE, so the field keeps its width when the button hides.
    this.activity.newPasswordClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
  }
}
