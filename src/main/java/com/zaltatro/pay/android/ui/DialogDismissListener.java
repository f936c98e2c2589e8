/*
 * Click listener that only dismisses the TwoButtonDialog it was given.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

class DialogDismissListener
  implements View.OnClickListener
{
  final TwoButtonDialog dialog;

  DialogDismissListener(TwoButtonDialog paramTwoButtonDialog)
  {
    this.dialog = paramTwoButtonDialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
