/*
 * Sends the back-to-game broadcast. ActivityStackReceiver handles it by destroying all embedded
 * activities and finishing its host.
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

class ModifyPasswordBackToGameListener
  implements View.OnClickListener
{
  final ModifyUserPasswordActivity activity;

  ModifyPasswordBackToGameListener(ModifyUserPasswordActivity paramModifyUserPasswordActivity)
  {
    this.activity = paramModifyUserPasswordActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME"));
  }
}
