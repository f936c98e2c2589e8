package com.zaltatro.pay.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityStackReceiver extends BroadcastReceiver
{
  final ActivityStackActivity activityStack;

  ActivityStackReceiver(ActivityStackActivity paramActivityStackActivity)
  {
    super();
    this.activityStack = paramActivityStackActivity;
  }

  /**
   * A remove action drops the login or register screen at its recorded position and does nothing
   * if no position was recorded. Back-to-game empties the stack, then finishes the host.
   */
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if ("com.zaltatro.pay.android.KG_ACTION_REMOVE_LOGIN_ACTIVITY".equals(str))
    {
      if ((this.activityStack.activityIndexByKey != null) && (this.activityStack.activityIndexByKey.containsKey("login_activity")))
      {
        int k = ((Integer)this.activityStack.activityIndexByKey.get("login_activity")).intValue();
        ActivityStackActivity.access$100(this.activityStack, k);
      }
    }
    else if ("com.zaltatro.pay.android.KG_ACTION_REMOVE_REGISTER_ACTIVITY".equals(str))
    {
      if ((this.activityStack.activityIndexByKey != null) && (this.activityStack.activityIndexByKey.containsKey("register_activity")))
      {
        int j = ((Integer)this.activityStack.activityIndexByKey.get("register_activity")).intValue();
        ActivityStackActivity.access$100(this.activityStack, j);
      }
    }
    else if ("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME".equals(str))
    {
      this.activityStack.finishAll();
      this.activityStack.finish();
    }
  }
}
