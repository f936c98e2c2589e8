/*
 * Builds a custom toast from the pay_welcome_popwindow layout with the given message, and shows it
 * near the top of the screen. The view is inflated once in the constructor, and show() places it
 * in a new Toast on each call.
 */
package com.zaltatro.pay.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class WelcomeToast
{
  private Context context = null;
  private LayoutInflater inflater = null;
  private View popupView = null;
  private TextView tipText = null;
  
  public WelcomeToast(Context context, String message)
  {
    this.context = context;
    // An Activity's own inflater is used when available; any other context falls back to the
    // system inflater service.
    if ((context instanceof Activity)) {
      this.inflater = ((Activity)context).getLayoutInflater();
    } else {
      this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }
    this.popupView = this.inflater.inflate(com.zaltatro.pay.android.utils.ResourceIds.getLayoutId(this.context, "pay_welcome_popwindow"), null);
    this.tipText = ((TextView)this.popupView.findViewById(com.zaltatro.pay.android.utils.ResourceIds.getViewId(this.context, "pay_welcom_tips_text")));
    this.tipText.setText(message);
  }
  
  public void show()
  {
    Toast toast = new Toast(this.context);
    // The toast is centered horizontally at the top, offset 40 pixels down, and stays for the long
    // duration.
    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 40);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(this.popupView);
    toast.show();
  }
}
