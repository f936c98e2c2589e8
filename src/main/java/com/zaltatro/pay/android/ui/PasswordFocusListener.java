/*
 * Re-validates the password whenever its field gains or loses focus. It shows the clear button
 * only while the field is focused and not empty.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener
  implements View.OnFocusChangeListener
{
  final LoginActivity activity;
  
  PasswordFocusListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    String str = this.activity.passwordInput.getText().toString();
    // An empty field is not checked, so moving past a blank password raises no error.
    if (!TextUtils.isEmpty(str)) {
      this.activity.checkPassword();
    }
    if ((paramBoolean) && (!TextUtils.isEmpty(str))) {
      this.activity.passwordClear.setVisibility(View.VISIBLE);
    } else {
      this.activity.passwordClear.setVisibility(View.INVISIBLE);
    }
  }
}
