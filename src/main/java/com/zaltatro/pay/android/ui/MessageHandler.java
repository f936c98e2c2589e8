/*
 * Forwards every message that arrives on the given Looper to the activity's handleUiMessage. That
 * method therefore runs on whichever thread owns the looper.
 */
package com.zaltatro.pay.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler
  extends Handler
{
  final BaseHandlerActivity presenter;
  
  public MessageHandler(BaseHandlerActivity paramBaseHandlerActivity, Looper paramLooper)
  {
    super(paramLooper);
    this.presenter = paramBaseHandlerActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    this.presenter.handleUiMessage(paramMessage);
  }
}
