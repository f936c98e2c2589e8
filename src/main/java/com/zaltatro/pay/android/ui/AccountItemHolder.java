package com.zaltatro.pay.android.ui;

import android.widget.TextView;

class AccountItemHolder
{
  TextView label;
  final MobileCardMoneyAdapter adapter;
  
  AccountItemHolder(MobileCardMoneyAdapter paramMobileCardMoneyAdapter)
  {
    this.adapter = paramMobileCardMoneyAdapter;
  }
}
