/*
 * Focus listener of the new-password input. On any focus change with non-empty text it runs
 * checkNewPassword. The clear button shows only while the field has both focus and text, so losing
 * focus with "abc" checks the password and hides the button.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class ModifyPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final ModifyUserPasswordActivity activity;

  ModifyPasswordFocusListener(ModifyUserPasswordActivity paramModifyUserPasswordActivity)
  {
    this.activity = paramModifyUserPasswordActivity;
  }

  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    String str = this.activity.newPasswordInput.getText().toString();
    if (!TextUtils.isEmpty(str))
      this.activity.checkNewPassword();
    if ((paramBoolean) && (!TextUtils.isEmpty(str)))
      this.activity.newPasswordClear.setVisibility(View.VISIBLE);
    else
      this.activity.newPasswordClear.setVisibility(View.INVISIBLE);
  }
}
