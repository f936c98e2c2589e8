/*
 * Logs in with user name and password. Both are GBK-encoded and combined with the merchant and app
 * ids and a signature. The table is sent through HttpRequester, and LoginResultHandler parses the
 * reply into a new LoginResult.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class LoginByPasswordApi {
	
	public LoginResult loginWithPassword(String userName,String pwd, int merchantId, int appId){
		// 构建Request
		LoginRequest request = new LoginRequest();
		// 构建Response
		LoginResult loginResult = new LoginResult();
		// 构建Handler
		ResponseHandler handler = new LoginResultHandler();
		//构建RequestParams，填充Request所要的参数
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		map.put("UserName", UrlEncoder.encodeWithCharset(userName, "gbk"));
		map.put("Password", UrlEncoder.encodeWithCharset(pwd, "gbk"));
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		request.setParams(map);
		//拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		//发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			// Must follow send, since the handler parses only bytes it was given. An exception
			// from either step makes the method return null.
			handler.onResult(loginResult);
		} catch (Exception e) {
			loginResult = null;
		}
		return loginResult;
	}
	
}
