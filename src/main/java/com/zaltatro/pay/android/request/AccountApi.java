/*
 * Registers an account with one blocking request. The parameters are collected into a Hashtable
 * and sent as a RegisterRequest, and RegisterResponseHandler then fills an AccountInfoResponse.
 * Any exception during sending or parsing makes the method return null.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class AccountApi {	
	public AccountInfoResponse register(int merchantId, int appId, String userName, String tempName, String password, int gameId, int serverId){
		RegisterRequest req = new RegisterRequest();
		AccountInfoResponse resp = new AccountInfoResponse();
		ResponseHandler handler = new RegisterResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		// The three text fields are GBK-encoded before sending. Hashtable rejects null values, so
		// a null here throws NullPointerException outside the try and reaches the caller.
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));
		params.put("TempName", UrlEncoder.encodeWithCharset(tempName,"gbk"));
		params.put("Password", UrlEncoder.encodeWithCharset(password,"gbk"));
		params.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		params.put("GameId", gameId);
		params.put("ServerId", serverId);
		
		req.setParams(params);
		
		HttpRequester requester = HttpRequester.newInstance();
		try{					
			// send must finish first because the handler fills the response from the bytes it
			// received. An exception from either step is swallowed and becomes null.
			requester.send(req, handler);					
			handler.onResult(resp);
		}catch(Exception e){
			resp = null;
		}
		
		return resp;
	}
}
