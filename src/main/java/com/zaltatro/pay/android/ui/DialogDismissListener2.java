package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Button listener that only dismisses the given popup window.
 */
class DialogDismissListener2
  implements View.OnClickListener
{
  final UsernamePopupWindow dialog;

  DialogDismissListener2(UsernamePopupWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
