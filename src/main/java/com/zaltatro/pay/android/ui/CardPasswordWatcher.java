/*
 * A text watcher for RechargeByMobileCardActivity's card password field that acts only in
 * onTextChanged.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the card password's clear icon while the field has text and hides it when it is empty.
 */
class CardPasswordWatcher
  implements TextWatcher
{
  final RechargeByMobileCardActivity activity;

  CardPasswordWatcher(RechargeByMobileCardActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Nothing needs doing before or after the change.
   */
  @Override
  public void afterTextChanged(Editable editable) {}

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Runs on every change, so pasting or clearing the whole field updates the icon at once;
    // INVISIBLE keeps the icon's space in the layout.
    this.activity.cardPasswordClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
  }
}
