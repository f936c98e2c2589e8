/*
 * Looks up whether an account has a bound phone. It sends a CheckIsBindMobileRequest signed from
 * merchantId and appId, and BindPhoneResponseHandler fills an AccountResponse. The method returns
 * that response, or null if sending or parsing threw.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

/**
 * 帐号查询Api
 */
public class AccountQueryApi {
	
	public AccountResponse queryAccount(int merchantId, int appId, String userName){
		CheckIsBindMobileRequest req = new CheckIsBindMobileRequest();
		AccountResponse resp = new AccountResponse();
		ResponseHandler handler = new BindPhoneResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));
		params.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		
		req.setParams(params);
		
		HttpRequester requester = HttpRequester.newInstance();
		try{					
			requester.send(req, handler);					
			handler.onResult(resp);
		}catch(Exception e){
			resp = null;
		}
		
		return resp;
	}
}
