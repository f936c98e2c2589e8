package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Confirm button of the restart dialog: dismisses the dialog, then starts the registration.
 */
class RegisterDialogConfirmListener
  implements View.OnClickListener
{
  final RegisterActivity activity;

  RegisterDialogConfirmListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.restartDialog.dismiss();
    this.activity.startRegister();
  }
}
