/*
 * Callback that receives the account a user picks from a list.
 */
package com.zaltatro.pay.android.ui;

public abstract interface AccountSelectListener
{
  public abstract void onAccountSelected(UserAccountData paramUserAccountData);
}
