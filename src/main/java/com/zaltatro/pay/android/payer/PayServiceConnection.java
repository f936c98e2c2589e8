/*
 * Receives the bind result for the pay service and stores it in the payer. Storing and notifying
 * happen under the same lock that PayTask waits on.
 */
package com.zaltatro.pay.android.payer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class PayServiceConnection implements ServiceConnection {

    final MobileSecurePayer payer;

    PayServiceConnection(MobileSecurePayer payer) {
        this.payer = payer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The payService assignment and notify happen inside the lock, so a waiting PayTask sees
        // the value once it wakes.
        synchronized (payer.lock) {
            payer.payService = IAlixPay.Stub.asInterface(service);
            payer.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared without the lock; a later pay call will bind again because payService is null.
        payer.payService = null;
    }
}
