/*
 * Asks the server to send an SMS. It builds a signed table with the merchant and app ids, the
 * GBK-encoded user name and the mobile, then sends it. SendSmsResponseHandler fills a new
 * SendSmsResponse, and an exception returns null.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class SendSmsApi {

	public SendSmsResponse sendSms(int merchantId, int appId, String userName,
			String mobile) {
		// 构建Request
		SendSmsRequest request = new SendSmsRequest();

		// 构建Response
		SendSmsResponse sr = new SendSmsResponse();
		// 构建Handler
		ResponseHandler handler = new SendSmsResponseHandler();
		// 构建RequestParams，填充Request所要的参数
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		map.put("UserName", UrlEncoder.encodeWithCharset(userName, "gbk"));
		// The mobile goes in as given, unlike the user name, which is GBK-encoded first.
		map.put("Mobile", mobile);
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));

		request.setParams(map);
		// 拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		// 发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			handler.onResult(sr);
		} catch (Exception e) {
			sr = null;
		}
		return sr;
	}

}
