/*
 * Asks for a game's info for a money amount and a charge type, and returns a filled
 * GameInfoResponse, or null when anything throws.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;

import java.util.Hashtable;

public class GameInfoApi {

	public GameInfoResponse getGameInfo(int merchantId, int appId, int gameId, int money, int chargeType){
		GameInfoRequest req = new GameInfoRequest();
		GameInfoResponse resp = new GameInfoResponse();
		ResponseHandler handler = new ResponseParser();
		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		params.put("GameId", gameId);
		params.put("Money", money);
		params.put("ChargeType", chargeType);		
		// Sign covers only the merchant and app ids, not the game, money or charge type.
		params.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		
		req.setParams(params);
		
		HttpRequester requester = HttpRequester.newInstance();
		try{					
			requester.send(req, handler);					
			handler.onResult(resp);
		}catch(Exception e){
			// Null reports a failed send or a failed parse.
			resp = null;
		}
		
		return resp;
	}
}
