package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.view.View;

/**
 * Rebind button. After finishOrBack(false) on the current screen, it opens a new BindPhoneActivity
 * with index 10 and the same username extra. The new screen starts through the parent activity, so
 * with no parent nothing opens.
 */
class BindPhoneRebindClickListener
  implements View.OnClickListener
{
  final BindPhoneActivity activity;

  BindPhoneRebindClickListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finishOrBack(false);
    Intent intent = new Intent(this.activity, BindPhoneActivity.class);
    intent.putExtra("activity_index_key", 10);
    intent.putExtra("extra_username", this.activity.getIntent().getStringExtra("extra_username"));
    this.activity.launchIntent(false, intent);
  }
}
