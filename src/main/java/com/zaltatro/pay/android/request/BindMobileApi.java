/*
 * unbindMobile sends a CancelBindMobileRequest with the user, the phone number and the SMS check
 * code, and SimpleResponseHandler fills a BindMobileResponse. Any exception while sending or
 * parsing returns null.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

/**
 * 绑定手机与游戏Api
 */
public class BindMobileApi {

	public BindMobileResponse unbindMobile(int merchantId, int appId, String userName, String mobile, String chkcode){
		CancelBindMobileRequest req = new CancelBindMobileRequest();
		BindMobileResponse resp = new BindMobileResponse();
		ResponseHandler handler = new SimpleResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));
		// Mobile and SmsCheckCode go in unencoded. A null value for either throws
		// NullPointerException from Hashtable before any request is made.
		params.put("Mobile", mobile);
		params.put("SmsCheckCode", chkcode);		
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
