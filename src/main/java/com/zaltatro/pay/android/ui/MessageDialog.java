/*
 * A TwoButtonDialog with a message view. The view is found by resource name when content is set,
 * and the OK and cancel labels are fixed at that point.
 */
package com.zaltatro.pay.android.ui;

import android.content.Context;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

public class MessageDialog extends TwoButtonDialog
{
  private TextView messageView;

  public MessageDialog(Context context)
  {
    super(context);
  }

  public void onContentChanged()
  {
    super.onContentChanged();
    this.messageView = ((TextView)findViewById(ResourceIds.getViewId(this.context, "pay_dialog_message")));
    setOkText("确定");
    setCancelText("取消");
  }

  public void setMessage(String message)
  {
    // Works only after content is set, because messageView is bound in onContentChanged.
    this.messageView.setText(message);
  }
}
