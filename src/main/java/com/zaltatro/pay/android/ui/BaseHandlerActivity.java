/*
 * Provides subclasses with two handlers built in onCreate. uiHandler is a MessageForwardHandler on
 * this activity, and workHandler is a MessageHandler bound to the looper of a new background
 * HandlerThread. Subclasses implement handleUiMessage and handleWorkMessage.
 */
package com.zaltatro.pay.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

abstract class BaseHandlerActivity extends BasePayActivity
{
  protected Handler uiHandler;
  protected MessageHandler workHandler;

  protected abstract void handleUiMessage(Message msg);

  protected abstract void handleWorkMessage(Message msg);

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.uiHandler = new MessageForwardHandler(this);
    HandlerThread workThread = new HandlerThread("base thread");
    workThread.start();
    this.workHandler = new MessageHandler(this, workThread.getLooper());
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Quitting the looper ends the background thread, and messages still queued on workHandler are
    // dropped.
    if (this.workHandler != null)
      this.workHandler.getLooper().quit();
  }
}
