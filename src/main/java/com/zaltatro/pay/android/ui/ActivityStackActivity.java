package com.zaltatro.pay.android.ui;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewAnimator;

import java.util.HashMap;
import java.util.Stack;

/**
 * Hosts embedded activities through LocalActivityManager. Entry n of activityIds, keyed by id
 * string, has its decor view as child n of viewAnimator, so the two must be pushed and removed
 * together.
 */
class ActivityStackActivity extends BasePayActivity
{
  HashMap activityIndexByKey;
  private Stack activityIds;
  private BroadcastReceiver closeReceiver = new ActivityStackReceiver(this);
  private Stack intentIndexes;
  private LocalActivityManager localActivityManager;
  private int nextActivityId;
  private ViewAnimator viewAnimator;

  /**
   * An index outside 0..size-1 is ignored.
   */
  private void removeActivityAt(int paramInt)
  {
    if ((paramInt >= 0) && (paramInt < this.activityIds.size()))
    {
      String str = (String)this.activityIds.remove(paramInt);
      // destroyActivity(id, true) finishes the embedded activity. Its decor view must also leave
      // the animator, or it stays on screen.
      View localView = this.localActivityManager.destroyActivity(str, true).getDecorView();
      this.viewAnimator.removeView(localView);
      if (this.intentIndexes.size() > 0)
        ((Integer)this.intentIndexes.remove(paramInt)).intValue();
    }
  }

  static void access$100(ActivityStackActivity paramActivityStackActivity, int paramInt)
  {
    paramActivityStackActivity.removeActivityAt(paramInt);
  }

  private void removeTopActivity()
  {
    String str = (String)this.activityIds.pop();
    View localView = this.localActivityManager.destroyActivity(str, true).getDecorView();
    this.viewAnimator.removeView(localView);
    if (this.intentIndexes.size() > 0)
      ((Integer)this.intentIndexes.pop()).intValue();
  }

  /**
   * Pops from the top until no embedded activity remains.
   */
  final void finishAll()
  {
    while (this.activityIds.size() > 0)
      removeTopActivity();
  }

  /**
   * true goes through super.startActivity, bypassing this class's embedding override. false embeds
   * the intent into this stack.
   */
  @Override
  public void launchIntent(boolean paramBoolean, Intent paramIntent)
  {
    if (paramBoolean)
      super.startActivity(paramIntent);
    else
      startActivity(paramIntent);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.intentIndexes = new Stack();
    this.activityIds = new Stack();
    this.activityIndexByKey = new HashMap();
    this.localActivityManager = new LocalActivityManager(this, true);
    // Passes the saved state so embedded activities can restore it.
    this.localActivityManager.dispatchCreate(paramBundle);
    this.viewAnimator = new ViewAnimator(this);
    setContentView(this.viewAnimator);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.zaltatro.pay.android.KG_ACTION_REMOVE_LOGIN_ACTIVITY");
    localIntentFilter.addAction("com.zaltatro.pay.android.KG_ACTION_REMOVE_REGISTER_ACTIVITY");
    localIntentFilter.addAction("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME");
    // The receiver stays registered for the host's lifetime and is unregistered in onDestroy.
    registerReceiver(this.closeReceiver, localIntentFilter);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.closeReceiver);
    this.localActivityManager.dispatchDestroy(true);
  }

  /**
   * Key 4 is BACK. It pops the top embedded activity while more than one remains, otherwise it
   * finishes the host. BACK always returns true.
   */
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    if (paramInt == 4)
    {
      if (this.activityIds.size() > 1)
        removeTopActivity();
      else
        finish();
    }
    else if (getParent() != null)
      bool = getParent().onKeyDown(paramInt, paramKeyEvent);
    else
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    return bool;
  }

  protected void onPause()
  {
    super.onPause();
    this.localActivityManager.dispatchPause(isFinishing());
  }

  protected void onResume()
  {
    super.onResume();
    this.localActivityManager.dispatchResume();
  }

  /**
   * Ids count up from "0", so the first embed gets "0" and the second gets "1".
   */
  public void startActivity(Intent paramIntent)
  {
    // each embedded activity is keyed by an increasing number
    int i = this.nextActivityId;
    this.nextActivityId = (i + 1);
    String str = "" + i;
    this.activityIds.push(str);
    String str2 = paramIntent.getStringExtra("title_key");
    int j = paramIntent.getIntExtra("activity_index_key", -1);
    // An index is recorded only when the intent carries both a non-empty title_key and an
    // activity_index_key.
    if ((!TextUtils.isEmpty(str2)) && (j != -1))
      this.intentIndexes.push(Integer.valueOf(j));
    View localView = this.localActivityManager.startActivity(str, paramIntent).getDecorView();
    this.viewAnimator.addView(localView);
    // k is the new child's position. After three embeds it is 2, the child just shown.
    int k = -1 + this.activityIds.size();
    this.viewAnimator.setDisplayedChild(k);
    // Index 0 records the login screen's position and 3 the register screen's, so
    // ActivityStackReceiver can remove them by position.
    if (j == 0)
      this.activityIndexByKey.put("login_activity", Integer.valueOf(k));
    else if (j == 3)
      this.activityIndexByKey.put("register_activity", Integer.valueOf(k));
  }
}
