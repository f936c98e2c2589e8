package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click handler on the bind-phone screen that broadcasts the back-to-game action. It does not
 * finish the activity itself.
 */
class BindPhoneBackToGameListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;

  BindPhoneBackToGameListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME"));
  }
}
