/*
 * Holds one amount row's label view and the adapter that made it.
 */
package com.zaltatro.pay.android.ui;

import android.widget.TextView;

class MobileCardMoneyItemHolder
{
  TextView label;
  final MobileCardMoneyAdapter adapter;
  
  MobileCardMoneyItemHolder(MobileCardMoneyAdapter adapter)
  {
    this.adapter = adapter;
  }
}
