/*
 * Clear button of the new-password field. It empties the text, marks the new password invalid and
 * hides its check mark, which keeps its layout space.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ModifyPasswordClearListener
  implements View.OnClickListener
{
  final ModifyUserPasswordActivity activity;

  ModifyPasswordClearListener(ModifyUserPasswordActivity paramModifyUserPasswordActivity)
  {
    this.activity = paramModifyUserPasswordActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.newPasswordInput.setText("");
    this.activity.newValid = false;
    this.activity.newPasswordCheck.setVisibility(View.INVISIBLE);
  }
}
