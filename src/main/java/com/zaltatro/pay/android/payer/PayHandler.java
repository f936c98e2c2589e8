/*
 * Handles messages on the helper's handler. Message 2 carries a package name from
 * InstallCheckTask, and handling it hides progress and checks whether that package is installed.
 */
package com.zaltatro.pay.android.payer;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {

    final MobilePayerHelper payer;

    PayHandler(MobilePayerHelper payer) {
        this.payer = payer;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception while handling is printed and swallowed, so it never leaves handleMessage.
        try {
            switch (msg.what) {
                case 2: {
                    payer.hideProgress();
                    String packageName = (String) msg.obj;
                    payer.checkInstalled(payer.context, packageName);
                    break;
                }
            }
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
