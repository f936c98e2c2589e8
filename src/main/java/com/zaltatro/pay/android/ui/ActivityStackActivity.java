/*
 * Shows a stack of embedded activities inside one window. Each startActivity call launches the
 * intent through a LocalActivityManager under a new numeric id, adds that activity's decor view to
 * a ViewAnimator and displays it. BACK, removeActivityAt and finishAll destroy embedded activities
 * and drop their views. A receiver registered in onCreate lets other screens remove the login or
 * register entry, or close the whole stack. Lifecycle callbacks are forwarded to the
 * LocalActivityManager, so embedded activities pause, resume and are destroyed along with the
 * host.
 */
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

class ActivityStackActivity extends BasePayActivity
{
  /**
   * Maps "login_activity" and "register_activity" to the ViewAnimator position recorded when that
   * screen was started. ActivityStackReceiver reads it from outside this class.
   */
  HashMap activityIndexByKey;
  /**
   * Ids of embedded activities in start order, with the displayed one on top. Push and pop keep
   * its indexes in step with the ViewAnimator's child indexes.
   */
  private Stack activityIds;
  private BroadcastReceiver closeReceiver = new ActivityStackReceiver(this);
  /**
   * Holds the activity_index_key of each started intent that also carried a non-empty title.
   */
  private Stack intentIndexes;
  private LocalActivityManager localActivityManager;
  private int nextActivityId;
  private ViewAnimator viewAnimator;

  /**
   * Destroys the embedded activity at position and removes its view. A position outside 0..size-1
   * does nothing. intentIndexes is trimmed only when it is not empty.
   */
  void removeActivityAt(int position)
  {
    if ((position >= 0) && (position < this.activityIds.size()))
    {
      String id = (String)this.activityIds.remove(position);
      // Passing true to destroyActivity finishes the embedded activity. The decor view of the
      // returned window is the child to remove from the animator.
      View decorView = this.localActivityManager.destroyActivity(id, true).getDecorView();
      this.viewAnimator.removeView(decorView);
      if (this.intentIndexes.size() > 0)
        this.intentIndexes.remove(position);
    }
  }

  private void removeTopActivity()
  {
    // Requires a non-empty activityIds, since pop on an empty Stack throws EmptyStackException.
    // Both callers check the size first.
    String id = (String)this.activityIds.pop();
    View decorView = this.localActivityManager.destroyActivity(id, true).getDecorView();
    this.viewAnimator.removeView(decorView);
    if (this.intentIndexes.size() > 0)
      this.intentIndexes.pop();
  }

  /**
   * Pops until the stack is empty, destroying every embedded activity. The host activity itself is
   * not finished here.
   */
  final void finishAll()
  {
    while (this.activityIds.size() > 0)
      removeTopActivity();
  }

  @Override
  public void launchIntent(boolean fromSelf, Intent intent)
  {
    // When fromSelf is true, the platform startActivity opens a separate activity. Otherwise the
    // overridden startActivity below embeds the intent in this stack.
    if (fromSelf)
      super.startActivity(intent);
    else
      startActivity(intent);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.intentIndexes = new Stack();
    this.activityIds = new Stack();
    this.activityIndexByKey = new HashMap();
    this.localActivityManager = new LocalActivityManager(this, true);
    // Restores embedded-activity state from the saved bundle before any activity is embedded.
    this.localActivityManager.dispatchCreate(savedInstanceState);
    this.viewAnimator = new ViewAnimator(this);
    setContentView(this.viewAnimator);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.zaltatro.pay.android.KG_ACTION_REMOVE_LOGIN_ACTIVITY");
    filter.addAction("com.zaltatro.pay.android.KG_ACTION_REMOVE_REGISTER_ACTIVITY");
    filter.addAction("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME");
    registerReceiver(this.closeReceiver, filter);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.closeReceiver);
    // The true argument destroys the embedded activities as finishing.
    this.localActivityManager.dispatchDestroy(true);
  }

  /**
   * BACK pops the top embedded activity while more than one remains, otherwise it
   * finishes the host. BACK always returns true.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // With one or no embedded activity left, BACK finishes the host instead of popping the last
      // view.
      if (this.activityIds.size() > 1)
        removeTopActivity();
      else
        finish();
    }
    else if (getParent() != null)
      handled = getParent().onKeyDown(keyCode, event);
    else
      handled = super.onKeyDown(keyCode, event);
    return handled;
  }

  protected void onPause()
  {
    super.onPause();
    // Passes isFinishing so embedded activities are paused with the host's finishing state.
    this.localActivityManager.dispatchPause(isFinishing());
  }

  protected void onResume()
  {
    super.onResume();
    this.localActivityManager.dispatchResume();
  }

  public void startActivity(Intent intent)
  {
    // each embedded activity is keyed by an increasing number
    int number = this.nextActivityId;
    this.nextActivityId = (number + 1);
    // Ids run "0", "1", "2" and so on. The counter only grows, so an id is not reused even after
    // removals.
    String id = "" + number;
    this.activityIds.push(id);
    String title = intent.getStringExtra("title_key");
    int activityIndex = intent.getIntExtra("activity_index_key", -1);
    // For example, title "x" with index 3 pushes 3. An intent without a title pushes nothing, even
    // if it has an index.
    if ((!TextUtils.isEmpty(title)) && (activityIndex != -1))
      this.intentIndexes.push(Integer.valueOf(activityIndex));
    View decorView = this.localActivityManager.startActivity(id, intent).getDecorView();
    this.viewAnimator.addView(decorView);
    // position is the new child's. After three embeds it is 2, the child just shown.
    int position = -1 + this.activityIds.size();
    this.viewAnimator.setDisplayedChild(position);
    // Index 0 records the login position and index 3 the register position. Starting the same
    // index again overwrites the recorded position.
    if (activityIndex == 0)
      this.activityIndexByKey.put("login_activity", Integer.valueOf(position));
    else if (activityIndex == 3)
      this.activityIndexByKey.put("register_activity", Integer.valueOf(position));
  }
}
