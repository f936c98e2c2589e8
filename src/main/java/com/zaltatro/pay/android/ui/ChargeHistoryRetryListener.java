/*
 * Forwards each click on the view it is attached to back to the charge history activity it was
 * built with, so the history reloads.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class ChargeHistoryRetryListener
  implements View.OnClickListener
{
  final ChargeHistoryActivity activity;

  ChargeHistoryRetryListener(ChargeHistoryActivity paramChargeHistoryActivity)
  {
    this.activity = paramChargeHistoryActivity;
  }

  /**
   * Clicking retry only runs the activity's loadHistory; nothing here finishes or navigates.
   */
  public void onClick(View paramView)
  {
    this.activity.loadHistory();
  }
}
