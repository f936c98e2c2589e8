/*
 * Asks the server for the state of one order. The request is signed from merchantId and appId and
 * sent as a RechargeStatusRequest, and ResultResponseHandler fills a RechargeStatusResponse. An
 * exception during sending or parsing returns null. orderId is passed unencoded and must be
 * non-null because Hashtable rejects null values.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

/**
 * 充值状态查询Api
 */
public class RechargeStatusApi {
	
	public RechargeStatusResponse queryRechargeStatus(int merchantId, int appId, String userName, String orderId, int chargeType){
		RechargeStatusRequest req = new RechargeStatusRequest();
		RechargeStatusResponse resp = new RechargeStatusResponse();
		ResponseHandler handler = new ResultResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));
		params.put("OrderId", orderId);
		params.put("ChargeType", chargeType);		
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
