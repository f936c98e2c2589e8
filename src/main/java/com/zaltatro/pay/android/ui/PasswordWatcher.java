/*
 * Login screen's password watcher: toggles the clear button on each text change, visible for any
 * non-empty text, even spaces.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher
  implements TextWatcher
{
  final LoginActivity activity;

  PasswordWatcher(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {}

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // INVISIBLE keeps the button's space, so the field does not shift.
    this.activity.passwordClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
  }
}
