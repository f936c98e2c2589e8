/*
 * Turns the three broadcast actions registered in ActivityStackActivity into changes to its stack.
 * The two remove actions look up the recorded position of the login or register screen and remove
 * that embedded activity. The back-to-game action destroys all embedded activities and then
 * finishes the host. Any other action is ignored.
 */
package com.zaltatro.pay.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityStackReceiver extends BroadcastReceiver
{
  final ActivityStackActivity activityStack;

  ActivityStackReceiver(ActivityStackActivity activityStack)
  {
    super();
    this.activityStack = activityStack;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.zaltatro.pay.android.KG_ACTION_REMOVE_LOGIN_ACTIVITY".equals(action))
    {
      // When no position was recorded for the key, the broadcast has no effect.
      if ((this.activityStack.activityIndexByKey != null) && (this.activityStack.activityIndexByKey.containsKey("login_activity")))
      {
        int position = ((Integer)this.activityStack.activityIndexByKey.get("login_activity")).intValue();
        this.activityStack.removeActivityAt(position);
      }
    }
    else if ("com.zaltatro.pay.android.KG_ACTION_REMOVE_REGISTER_ACTIVITY".equals(action))
    {
      if ((this.activityStack.activityIndexByKey != null) && (this.activityStack.activityIndexByKey.containsKey("register_activity")))
      {
        int position = ((Integer)this.activityStack.activityIndexByKey.get("register_activity")).intValue();
        this.activityStack.removeActivityAt(position);
      }
    }
    else if ("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME".equals(action))
    {
      // finishAll runs first, so every embedded activity is destroyed before the host finishes.
      this.activityStack.finishAll();
      this.activityStack.finish();
    }
  }
}
