/*
 * Runs one payment on a background thread. It waits until the service is bound, makes the remote
 * Pay call, releases the callback and binding, and sends the outcome to the caller's Handler. The
 * message's what is always the caller's code, and its obj holds either the result text or the
 * exception text.
 */
package com.zaltatro.pay.android.payer;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.pay.android.utils.DialogUtils;

class PayTask implements Runnable {

    final MobileSecurePayer payer;

    private final Handler handler;

    private final String orderInfo;

    private final int requestCode;

    PayTask(MobileSecurePayer payer, String orderInfo, int requestCode, Handler handler) {
        this.payer = payer;
        this.orderInfo = orderInfo;
        this.requestCode = requestCode;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // wait until the pay service is bound
            synchronized (payer.lock) {
                // If the connection already set payService, the wait is skipped; otherwise it
                // blocks until onServiceConnected notifies.
                if (payer.payService == null) {
                    payer.lock.wait();
                }
            }

            // The callback is registered before Pay so the service can start activities through
            // RemoteCallback while the payment runs.
            payer.payService.registerCallback(payer.callback);
            String result = payer.payService.Pay(orderInfo);
            DialogUtils.ignore(MobileSecurePayer.TAG, "After Pay: " + result);

            // Clearing paying lets the next pay call proceed; the binding is released so each
            // payment binds again.
            payer.paying = false;
            payer.payService.unregisterCallback(payer.callback);
            payer.activity.getApplicationContext().unbindService(payer.connection);

            Message msg = new Message();
            msg.what = requestCode;
            msg.obj = result;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures use the same what as success, so the caller tells them apart only by the
            // obj text.
            Message msg = new Message();
            msg.what = requestCode;
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}
