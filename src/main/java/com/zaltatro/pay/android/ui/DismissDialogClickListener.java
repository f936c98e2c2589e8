/*
 * Closes dialog 2 and then retries the login. The dialog is closed first so that the retry runs
 * with the dialog already gone.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class DismissDialogClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  DismissDialogClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.dismissDialog(2);
    this.activity.attemptLogin();
  }
}
