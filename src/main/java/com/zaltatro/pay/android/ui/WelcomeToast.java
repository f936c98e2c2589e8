package com.zaltatro.pay.android.ui;

import android.app.Activity;
import android.content.Context;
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
  
  public WelcomeToast(Context paramContext, String paramString)
  {
    this.context = paramContext;
    if ((paramContext instanceof Activity)) {
      this.inflater = ((Activity)paramContext).getLayoutInflater();
    } else {
      this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    }
    this.popupView = this.inflater.inflate(com.zaltatro.pay.android.utils.ResourceIds.getLayoutId(this.context, "pay_welcome_popwindow"), null);
    this.tipText = ((TextView)this.popupView.findViewById(com.zaltatro.pay.android.utils.ResourceIds.getViewId(this.context, "pay_welcom_tips_text")));
    this.tipText.setText(paramString);
  }
  
  public void show()
  {
    Toast localToast = new Toast(this.context);
    localToast.setGravity(49, 0, 40);
    localToast.setDuration(1);
    localToast.setView(this.popupView);
    localToast.show();
  }
}
