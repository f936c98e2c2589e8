/*
 * Click listener that hands everything to ModifyUserPasswordActivity.submit, with no checks of its
 * own.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ModifyPasswordSubmitListener
  implements View.OnClickListener
{
  final ModifyUserPasswordActivity activity;

  ModifyPasswordSubmitListener(ModifyUserPasswordActivity paramModifyUserPasswordActivity)
  {
    this.activity = paramModifyUserPasswordActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.submit();
  }
}
