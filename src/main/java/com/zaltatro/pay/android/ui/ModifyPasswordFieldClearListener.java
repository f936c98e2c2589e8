/*
 * Clear button of the original-password field. It empties the text and marks it invalid, without
 * touching any check-mark view.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ModifyPasswordFieldClearListener
  implements View.OnClickListener
{
  final ModifyUserPasswordActivity activity;

  ModifyPasswordFieldClearListener(ModifyUserPasswordActivity paramModifyUserPasswordActivity)
  {
    this.activity = paramModifyUserPasswordActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.originalPasswordInput.setText("");
    this.activity.originalValid = false;
  }
}
