/*
 * Places a recharge order through a signed GET request. Both overloads build the same parameter
 * table, send a RechargeRequest and let PayOrderResponseHandler fill a RechargeResponse. Any
 * exception while sending or parsing turns the result into null, but errors while building the
 * table reach the caller.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 充值Api
 */
public class RechargeApi {

	/**
	 * This overload adds phone-card type, number and password. PhoneCardId, PhoneCardPwd and
	 * outOrderId go in unencoded, so they must be non-null because Hashtable refuses null values.
	 */
	public RechargeResponse recharge(int merchantId, int appId, String userName, String outOrderId, int gameId, int serverId, int directCharge,
			int money, int chargeType, String role, int phoneCardType, String phoneCardId, String phoneCardPwd, HashMap extendParams){
		RechargeRequest req = new RechargeRequest();
		RechargeResponse resp = new RechargeResponse();
		ResponseHandler handler = new PayOrderResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));
		params.put("OutOrderId", outOrderId);
		params.put("GameId", gameId);
		params.put("ServerId", serverId);
		params.put("DirectCharge", directCharge);
		params.put("Money", money);
		params.put("ChargeType", chargeType);		
		params.put("Role", UrlEncoder.encodeWithCharset(role,"gbk"));
		params.put("PhoneCardType", phoneCardType);
		params.put("PhoneCardId", phoneCardId);
		params.put("PhoneCardPwd", phoneCardPwd);
		params.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		// The keys match IClient.EXTEND1 and EXTEND2. One entry sends Extension1 only, and two or
		// more send both, so the map must hold Extension1, plus Extension2 whenever it has a
		// second entry. For example, {Extension1=a, x=b} has size 2, so Extension2 is looked up,
		// comes back null, and toString throws outside the try. A null or empty map sends neither
		// key.
		if(extendParams!=null){
			if(extendParams.size() == 1){
				params.put("Extension1", UrlEncoder.encodeWithCharset(extendParams.get("Extension1").toString(),"gbk"));
			}else if(extendParams.size() > 1){
				params.put("Extension1", UrlEncoder.encodeWithCharset(extendParams.get("Extension1").toString(),"gbk"));
				params.put("Extension2", UrlEncoder.encodeWithCharset(extendParams.get("Extension2").toString(),"gbk"));
			}
		}
		req.setParams(params);
		
		HttpRequester requester = HttpRequester.newInstance();
		try{					
			// Sending must finish before onResult because the handler builds the response from the
			// bytes it was given. A failure in either step leaves the caller a null.
			requester.send(req, handler);					
			handler.onResult(resp);
		}catch(Exception e){
			resp = null;
		}
		
		return resp;
	}
	
	/**
	 * The same call without the phone-card fields. The extension rules and the null-on-failure
	 * behaviour are identical.
	 */
	public RechargeResponse recharge(int merchantId, int appId, String userName, String outOrderId, int gameId, int serverId, int directCharge,
	    int money, int chargeType, String role, HashMap extendParams){
		RechargeRequest req = new RechargeRequest();
		RechargeResponse resp = new RechargeResponse();
		ResponseHandler handler = new PayOrderResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));
		params.put("OutOrderId", outOrderId);
		params.put("GameId", gameId);
		params.put("ServerId", serverId);
		params.put("DirectCharge", directCharge);
		params.put("Money", money);
		params.put("ChargeType", chargeType);		
		params.put("Role", UrlEncoder.encodeWithCharset(role,"gbk"));
		params.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		if(extendParams!=null){
			if(extendParams.size() == 1){
				params.put("Extension1", UrlEncoder.encodeWithCharset(extendParams.get("Extension1").toString(),"gbk"));
			}else if(extendParams.size() > 1){
				params.put("Extension1", UrlEncoder.encodeWithCharset(extendParams.get("Extension1").toString(),"gbk"));
				params.put("Extension2", UrlEncoder.encodeWithCharset(extendParams.get("Extension2").toString(),"gbk"));								
			}
		}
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
