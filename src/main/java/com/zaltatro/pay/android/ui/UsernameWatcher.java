/*
 * Each constructor fills one activity field and leaves the other null; onTextChanged tests
 * loginActivity first, so an instance built for the reset screen falls through to
 * resetActivity.clearButton.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the clear icon while the field has text: the user name of the login screen, or the new
 * password of the reset screen.
 */
class UsernameWatcher
  implements TextWatcher
{
  LoginActivity loginActivity;
  ResetPasswordActivity resetActivity;

  UsernameWatcher(LoginActivity activity)
  {
    this.loginActivity = activity;
  }

  UsernameWatcher(ResetPasswordActivity activity)
  {
    this.resetActivity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {}

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Both branches give an ImageView, so one visibility call serves either screen; an empty text,
    // e.g. after clearing, hides it.
    ImageView clear = this.loginActivity != null ? this.loginActivity.usernameClear : this.resetActivity.clearButton;
    clear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
  }
}
