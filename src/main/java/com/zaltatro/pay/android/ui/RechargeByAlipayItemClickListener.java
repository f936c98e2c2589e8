/*
 * Click on a preset amount. It clears the custom-amount input and removes its focus, sets
 * showCoinBalance and balanceReady, and stores the position. It then redraws the list and shows a
 * converting tip. While balanceReady stays true, RechargeByAlipaySubmitListener refuses to submit.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;
import android.widget.AdapterView;

class RechargeByAlipayItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RechargeByAlipayActivity activity;

  RechargeByAlipayItemClickListener(RechargeByAlipayActivity paramRechargeByAlipayActivity)
  {
    this.activity = paramRechargeByAlipayActivity;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.customAmountInput.setText("");
    this.activity.customAmountInput.clearFocus();
    this.activity.showCoinBalance = true;
    this.activity.balanceReady = true;
    this.activity.selectedIndex = paramInt;
    this.activity.amountAdapter.notifyDataSetInvalidated();
    this.activity.showTip("正在转换游戏币数...");
  }
}
