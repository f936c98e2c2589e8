/*
 * Logs in with an SMS code. The signed, partly GBK-encoded parameters go out as a
 * CheckBindedMobileRequest. TokenResponseHandler fills a new TokenResponse with the status, unix
 * time and token.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class SmsLoginApi {

	public TokenResponse smsLogin(int merchantId, int appId, String userName,
			String mobile, String code) {
		// 构建Request
		CheckBindedMobileRequest request = new CheckBindedMobileRequest();

		// 构建Response
		TokenResponse tr = new TokenResponse();
		// 构建Handler
		ResponseHandler handler = new TokenResponseHandler();
		// 构建RequestParams，填充Request所要的参数
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		map.put("Mobile", mobile);
		map.put("SmsCheckCode", code);
		map.put("UserName", UrlEncoder.encodeWithCharset(userName, "gbk"));
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		
		request.setParams(map);
		// 拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		// 发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			// Parsing comes after send, and if either throws the method returns null. A parse
			// failure caught inside the handler instead leaves the code null.
			handler.onResult(tr);
		} catch (Exception e) {
			tr = null;
		}
		return tr;
	}

}
