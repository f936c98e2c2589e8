/*
 * Sends a password reset for a user with the given unixtime and token, and returns a SimpleResult
 * holding the server's code, or null when sending or parsing throws.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class ResetPasswordApi {

	public SimpleResult resetPassword(int merchantId, int appId, String userName,
			String password, String unixTime, String token) {
		// 构建Request
		ResetPasswordRequest request = new ResetPasswordRequest();

		// 构建Response

		SimpleResult spr = new SimpleResult();
		// 构建Handler
		ResponseHandler handler = new ResetPasswordResponseHandler();
		// 构建RequestParams，填充Request所要的参数
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		// Only the user name is URL-encoded, using the gbk charset; password, unixtime and token
		// go as given.
		map.put("UserName", UrlEncoder.encodeWithCharset(userName, "gbk"));
		map.put("Password", password);
		map.put("UnixTime", unixTime);
		map.put("Token", token);
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));

		request.setParams(map);
		// 拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		// 发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			handler.onResult(spr);
		} catch (Exception e) {
			// Null reports a failed send or a failed parse.
			spr = null;
		}
		return spr;
	}
	
}
