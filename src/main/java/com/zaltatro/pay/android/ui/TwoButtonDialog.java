package com.zaltatro.pay.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

public class TwoButtonDialog
  extends Dialog
{
  private Button cancelButton;
  private View.OnClickListener buttonClickListener = new DialogDismissListener(this);
  protected Context context;
  private Button okButton;
  
  public TwoButtonDialog(Context paramContext)
  {
    this(paramContext, 0);
  }
  
  public TwoButtonDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    this.context = paramContext;
    requestWindowFeature(1);
  }
  
  protected void setOkListener(View.OnClickListener paramOnClickListener)
  {
    this.okButton.setOnClickListener(paramOnClickListener);
  }
  
  protected void setCancelText(String paramString)
  {
    this.cancelButton.setText(paramString);
  }
  
  protected void setOkVisible(boolean paramBoolean)
  {
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    this.okButton.setVisibility(i);
  }
  
  protected void setOkText(String paramString)
  {
    this.okButton.setText(paramString);
  }
  
  protected void setCancelVisible(boolean paramBoolean)
  {
    int i;
    if (paramBoolean) {
      i = 0;
    } else {
      i = 8;
    }
    this.cancelButton.setVisibility(i);
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.okButton = ((Button)findViewById(com.zaltatro.pay.android.utils.ResourceIds.getViewId(this.context, "pay_common_dialog_btn_ok")));
    if (this.okButton == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.pay_common_dialog_btn_ok'");
    }
    this.cancelButton = ((Button)findViewById(com.zaltatro.pay.android.utils.ResourceIds.getViewId(this.context, "pay_common_dialog_btn_cancel")));
    if (this.cancelButton != null)
    {
      this.cancelButton.setOnClickListener(this.buttonClickListener);
      return;
    }
    throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.pay_common_dialog_btn_cancel'");
  }
}
