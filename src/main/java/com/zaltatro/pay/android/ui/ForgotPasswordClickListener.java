/*
 * Opens GetPasswordActivity with the username field's trimmed text as "mUserName" and the value 4
 * under "activity_index_key". It hands the intent to the login activity's launchIntent with false.
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

class ForgotPasswordClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  ForgotPasswordClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Intent intent = new Intent(this.activity, GetPasswordActivity.class);
    intent.putExtra("activity_index_key", 4);
    intent.putExtra("mUserName", this.activity.usernameInput.getText().toString().trim());
    this.activity.launchIntent(false, intent);
  }
}
