/*
 * Checks an SMS code. It sends the merchant and app ids, GBK-encoded user name, mobile, code and
 * signature as a BindMobileRequest. BindMobileResponseHandler then fills a new SmsCheckResponse.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class SmsCheckApi {

	public SmsCheckResponse checkSmsCode(int merchantId, int appId, String userName,
			String mobile, String code) {
		// 构建Request
		BindMobileRequest request = new BindMobileRequest();

		// 构建Response

		SmsCheckResponse resp = new SmsCheckResponse();
		// 构建Handler
		ResponseHandler handler = new BindMobileResponseHandler();
		// 构建RequestParams，填充Request所要的参数
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		map.put("UserName", UrlEncoder.encodeWithCharset(userName, "gbk"));
		map.put("Mobile", mobile);
		// The SMS code and mobile are sent as given; only the user name is encoded.
		map.put("SmsCheckCode", code);
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));

		request.setParams(map);
		// 拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		// 发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			// Runs after send. An exception from sending or handling makes the method return null
			// instead of the response.
			handler.onResult(resp);
		} catch (Exception e) {
			resp = null;
		}
		return resp;
	}

}
