/*
 * Each click closes the UsernamePopupWindow passed to the constructor, whichever view was tapped.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

/**
 * Button listener that only dismisses the given popup window.
 */
class PopupDismissListener
  implements View.OnClickListener
{
  final UsernamePopupWindow dialog;

  PopupDismissListener(UsernamePopupWindow dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
