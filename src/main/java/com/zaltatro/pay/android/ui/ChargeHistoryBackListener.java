package com.zaltatro.pay.android.ui;

import android.view.View;

class ChargeHistoryBackListener
  implements View.OnClickListener
{
  final ChargeHistoryActivity activity;

  ChargeHistoryBackListener(ChargeHistoryActivity paramChargeHistoryActivity)
  {
    this.activity = paramChargeHistoryActivity;
  }

  /**
   * Clicking back only runs the activity's loadHistory; nothing here finishes or navigates.
   */
  public void onClick(View paramView)
  {
    this.activity.loadHistory();
  }
}
