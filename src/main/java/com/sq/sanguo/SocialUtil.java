/*
 * Bridges the game to KugouPayManager. init registers the client, account, register and back
 * listeners, and starts a background thread that sends a login statistic. Login state lives in
 * static fields shared by all callbacks: s_isLogin guards against a second login, s_name holds the
 * current user name, and s_order keeps the last order number fetched by getOrderSN so
 * getExtendParams can pass it along. A first successful login or a later account change tells
 * SanguoActivity to start through startGameMsg. init must run before any callback, because the
 * callbacks use s_activity and mBackgroundHandler.
 */
package com.sq.sanguo;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zaltatro.pay.android.IAccountStateListener;
import com.zaltatro.pay.android.IClient;
import com.zaltatro.pay.android.IKugouBackListener;
import com.zaltatro.pay.android.IRegisterListener;
import com.zaltatro.pay.android.StaticsParams;
import com.zaltatro.pay.android.UserAccount;
import com.zaltatro.pay.android.ui.KugouPayManager;
import com.sq.jni.jni;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SocialUtil {
	private static String s_order = "";
	private static Activity s_activity = null;
	private static String s_name = "";
	private static boolean s_isLogin = false;

	public static void init(Activity activity) {
		s_activity = activity;
		s_isLogin = false;
		IClient client = createClientListener();
		IAccountStateListener account = createAccountListener();
		IKugouBackListener back = createBackListener();
		IRegisterListener register = createRegisterListener();

		KugouPayManager.getInstance().init(s_activity, client, account,
				register, back);
		
		HandlerThread thread = new HandlerThread("sendStatics");
		thread.start();
		// The handler is assigned after the pay manager init; onLoginSuccess posts
		// MSG_SEND_STATICS to it, so the statistic is sent on the sendStatics thread, not the
		// caller's.
		mBackgroundHandler = new BackgroundHandler(thread.getLooper());
	}

	public static String getUserName() {
		return s_name;
	}
	
	public static boolean getIsLogin() {
		return s_isLogin;
	}

	private static IClient createClientListener() {
		return new IClient() {
			// Each new out order id costs a blocking HTTP request, made on whatever thread calls
			// this method.
			public String createNewOutOrderId() {
				return getOrderSN();
			}

			public HashMap<String, Object> getExtendParams() {
				HashMap<String, Object> extendInfo = new HashMap<String, Object>();
				extendInfo.put("Extension1", "10001");
				// Carries whatever the most recent getOrderSN stored, or an empty string before
				// any order was fetched.
				extendInfo.put("Extension2", s_order);
				return extendInfo;
			}

			public boolean getGameCloseMethod() {
				// Clears the login flag, so the next onLoginSuccess is treated as a fresh login
				// instead of ending the process.
				s_isLogin = false;
				return false;
			}

			public int getGameId() {
				return 10006;
			}

			public boolean getIsRebootGameAfterAccountChange() {
				return true;
			}

			public String getRole() {
				return "sqmjjrole";
			}

			public int getServerId() {
				return 1;
			}
		};
	}

	private static IAccountStateListener createAccountListener() {
		return new IAccountStateListener() {

			public void onAccountChanged(UserAccount account) {
				// Before any login, an account change is handled exactly like a first login;
				// afterwards it only updates the name and signals the game to start again.
				if(!s_isLogin){
					onLoginSuccess(account);
				}else{
					s_name = account.getUserName();
					SanguoActivity.startGameMsg();
				}
			}

			public void onLoginFaile(UserAccount account, String errorMsg) {
				Toast.makeText(s_activity, errorMsg, Toast.LENGTH_SHORT).show();
			}

			public void onLoginSuccess(UserAccount account) {
				if(!s_isLogin){
					KugouPayManager.getInstance().showWelcomMessage(s_activity);
					s_name = account.getUserName();
					s_isLogin = true;
					mBackgroundHandler.sendEmptyMessage(MSG_SEND_STATICS);
					SanguoActivity.startGameMsg();
				}else{
					// A success report that arrives while already logged in ends the whole
					// process.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		};
	}

	private static IRegisterListener createRegisterListener() {

		return new IRegisterListener() {

			public boolean onRegisterListener() {
				return false;
			}
		};
	}

	private static IKugouBackListener createBackListener() {

		return new IKugouBackListener() {

			public void onUserCenterBack() {
			}

			public void onRegisterBack() {

			}

			public void onRechargeBack() {
			}

			public void onLoginBack() {
			}

			public void onChangeUserBack() {
			}
		};
	}

	private static String getOrderSN() {
		// The query also gets pid, num, sid and uid appended; sid and uid come from the native
		// layer through jni.
		String url = "http://pay.platform.example/payapi/payment/create_trade.php?appid=YOUR_APP_ID&appkey=YOUR_APP_KEY&paytype=kugou_pay&xml=1";
		String order = "";

		url += "&pid=com.softjoy.net.common&num=1";
		url += "&sid=" + jni.getServerID();
		url += "&uid=" + jni.getUserID();

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		try {
			HttpResponse response = client.execute(get);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				// your order id 订单号
				String strResult = EntityUtils.toString(response.getEntity());

				// Drops any bytes before the first '<' so the pull parser starts at the XML; text
				// without '<' is parsed unchanged.
				int index = strResult.indexOf('<');
				if (index >= 0) {
					strResult = strResult.substring(index);
				}

				XmlPullParserFactory factory;

				factory = XmlPullParserFactory.newInstance();

				XmlPullParser xppParser = factory.newPullParser();
				xppParser.setInput(new StringReader(strResult));
				int eventType = xppParser.getEventType();
				boolean inOrderSn = false;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (xppParser.getName().equals("ordersn")) {
							inOrderSn = true;
						}
						break;
					// Only the first TEXT event after an ordersn start tag is taken, with hyphens
					// turned into underscores, so 12-34 becomes 12_34.
					case XmlPullParser.TEXT: {
						if (inOrderSn) {
							String text = xppParser.getText();
							if (text != null) {
								text = text.replace('-', '_');
								order = text;
								s_order = order;
							}
							inOrderSn = false;
						}
					}
					}
					eventType = xppParser.next();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Empty, and s_order left unchanged, when the status is not 200, a network or parse
		// exception occurs, or no ordersn text is found.
		return order;
	}
	
	private static BackgroundHandler mBackgroundHandler = null;
	private static final int MSG_SEND_STATICS = 1;

	/**
	 * Runs on the sendStatics HandlerThread looper; its only message sends a login-type statistic.
	 */
	private static class BackgroundHandler extends Handler {

		public BackgroundHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_STATICS: {
				StaticsParams staticsParams = new StaticsParams();
		        staticsParams.setStaticsTypeId(StaticsParams.TYPE_LOGIN);
		        KugouPayManager.getInstance().sendStatics(staticsParams);
		        break;
			}
			}
		}
	}
	
}
