package com.zaltatro.pay.android.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that passes every message to its owner's handleWorkMessage, on the thread whose looper
 * was current when the handler was created.
 */
class MessageForwardHandler extends Handler
{
  final BaseHandlerActivity owner;

  MessageForwardHandler(BaseHandlerActivity owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message message)
  {
    this.owner.handleWorkMessage(message);
  }
}
