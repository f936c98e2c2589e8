/*
 * Reacts to typing in the recharge amount field by dropping any preset-amount selection, showing
 * or hiding the transfer button and refreshing the tip line. It reads and writes shared fields on
 * RechargeByAlipayActivity.
 */
package com.zaltatro.pay.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AlipayAmountWatcher
  implements TextWatcher
{
  final RechargeByAlipayActivity activity;
  
  AlipayAmountWatcher(RechargeByAlipayActivity paramRechargeByAlipayActivity)
  {
    this.activity = paramRechargeByAlipayActivity;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // The adapter is only invalidated when a preset was actually selected, so plain typing does
    // not redraw the list.
    if (this.activity.selectedIndex != -1)
    {
      this.activity.selectedIndex = -1;
      this.activity.amountAdapter.notifyDataSetInvalidated();
    }
    if (TextUtils.isEmpty(paramCharSequence)) {
      this.activity.transferButton.setVisibility(View.GONE);
    } else {
      this.activity.transferButton.setVisibility(View.VISIBLE);
    }
    this.activity.showCoinBalance = false;
    // inputType is set elsewhere; 1 shows a leading-zero warning, 2 shows a below-10 warning, and
    // any other value shows the general prompt.
    if (this.activity.inputType == 1)
    {
      this.activity.showTipWithHighlight("", "首数字不能为0", "，请重新输入");
    }
    else if (this.activity.inputType == 2)
    {
      this.activity.showTipWithHighlight("输入的金额", "不能小于10元", "，请重新输入");
    }
    else
    {
      this.activity.showTip("请选择充值或输入充值金额");
    }
    // Typing always discards the preset amount, so a later submit has to use the typed value.
    this.activity.selectedAmount = 0;
  }
}
