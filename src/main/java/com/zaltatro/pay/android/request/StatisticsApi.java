/*
 * Reports one statistics event for a user on a game server. The parameters are signed from
 * merchantId and appId and sent as a StatRequest. RawResponseHandler keeps nothing from the reply,
 * so the returned StatisticsResponse carries only its initial fields. A null result means sending
 * threw.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class StatisticsApi {

	public StatisticsResponse reportStatistics(int merchantId, int appId, int gameId, int serverId, String userName, int statTypeId){
		StatRequest req = new StatRequest();
		StatisticsResponse resp = new StatisticsResponse();
		ResponseHandler handler = new RawResponseHandler();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("GameId", gameId);
		params.put("ServerId", serverId);
		params.put("UserName", UrlEncoder.encodeWithCharset(userName,"gbk"));		
		params.put("StatTypeId", statTypeId);	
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
