/*
 * Click on the amount list. It stores the clicked position as selectedAmountIndex and sets
 * queryPending and gainedCoinsShown. It then invalidates the adapter so rows redraw around the new
 * selection, and shows a converting tip.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;
import android.widget.AdapterView;

class MobileCardItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RechargeByMobileCardActivity activity;

  MobileCardItemClickListener(RechargeByMobileCardActivity paramRechargeByMobileCardActivity)
  {
    this.activity = paramRechargeByMobileCardActivity;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.queryPending = true;
    this.activity.gainedCoinsShown = true;
    this.activity.selectedAmountIndex = paramInt;
    this.activity.amountAdapter.notifyDataSetInvalidated();
    this.activity.setTipText("正在转换游戏币数...");
  }
}
