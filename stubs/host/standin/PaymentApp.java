package standin;

import android.os.RemoteException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Stand-in, not the real app: the external payment app's pay service (IAlixPay), a billing host that
 * cannot be had here. Host.setUp() installs its package and hands this binder to bindService. Pay
 * answers unpaid, in the result format the app parses, unless a test's own call to willPay(true)
 * lets it pay; then it tells PayServer, as the payment channel tells the SDK's server, that the
 * order named by out_trade_no is paid.
 */
public class PaymentApp extends IAlixPay.Stub {

	private static volatile boolean pays;

	/** The callback the app registered last; null once it unregistered. */
	IRemoteServiceCallback callback;

	/** Whether the next payments succeed (status 9000) or stay unpaid; setUp() resets it to false. */
	public static void willPay(boolean pay) {
		pays = pay;
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
		this.callback = callback;
	}

	@Override
	public String Pay(String orderInfo) throws RemoteException {
		if (pays) {
			Matcher order = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
			if (order.find()) {
				PayServer.settle(order.group(1), true);
			}
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单未支付};result={" + orderInfo + "}";
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
		if (this.callback != null && callback != null && this.callback.asBinder() == callback.asBinder()) {
			this.callback = null;
		}
	}
}
