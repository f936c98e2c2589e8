/*
 * Re-validates the username whenever its field gains or loses focus. It shows the clear button
 * only while the field is focused and not empty.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class UserNameFocusListener
  implements View.OnFocusChangeListener
{
  final LoginActivity activity;
  
  UserNameFocusListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    String str = this.activity.usernameInput.getText().toString();
    // An empty field is not checked, so moving past a blank username raises no error.
    if (!TextUtils.isEmpty(str)) {
      this.activity.checkUsername();
    }
    if ((paramBoolean) && (!TextUtils.isEmpty(str))) {
      this.activity.usernameClear.setVisibility(View.VISIBLE);
    } else {
      this.activity.usernameClear.setVisibility(View.INVISIBLE);
    }
  }
}
