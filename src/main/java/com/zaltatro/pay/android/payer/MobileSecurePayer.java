/*
 * Runs one payment at a time against a remote IAlixPay service. pay binds the service if needed
 * and starts a PayTask thread. The thread waits on lock until PayServiceConnection sets
 * payService, then makes the remote call and reports the result to the caller's Handler.
 * RemoteCallback lets the service launch activities from the stored activity during the payment.
 */
package com.zaltatro.pay.android.payer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public class MobileSecurePayer {

    static String TAG = "MobileSecurePayer";

    /**
     * Shared monitor: PayServiceConnection notifies on it and PayTask waits on it for payService.
     */
    Integer lock = 0;

    IAlixPay payService = null;

    /**
     * Set by pay and cleared by PayTask after a completed call; while it is true, pay refuses new
     * work.
     */
    boolean paying = false;

    Activity activity = null;

    ServiceConnection connection = new PayServiceConnection(this);

    IRemoteServiceCallback callback = new RemoteCallback(this);

    /**
     * <p>
     * 开始进行支付
     * </p>
     * 
     * @param orderInfo 订单信息
     * @param callback 支付完成后回调函数
     * @param what 回调消息的what值
     * @param activity Activity实例
     * 
     * @return false表示调用失败
     */
    public boolean pay(final String orderInfo, final Handler callback, final int what, final Activity activity) {
        if (paying) return false;
        paying = true;

        this.activity = activity;

        if (payService == null) {
            // Binding is asynchronous, so PayTask may start before payService is set and must
            // wait.
            this.activity.getApplicationContext().bindService(new Intent(IAlixPay.class.getName()).setPackage(MobilePayerHelper.PAYER_PACKAGE), connection, Context.BIND_AUTO_CREATE);
        }

        // start pay for result.
        new Thread(new PayTask(this, orderInfo, what, callback)).start();
        // Returning true only means the task started; the outcome arrives later as a message with
        // the given what.
        return true;
    }

}
