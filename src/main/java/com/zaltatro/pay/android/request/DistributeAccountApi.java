/*
 * Requests an account for a merchant, app, game and server, and returns the parsed
 * DistributeAccountResponse, or null when sending or parsing throws.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;

import java.util.Hashtable;

public class DistributeAccountApi {

	public DistributeAccountResponse distributeAccount(int merchantId, int appId, int gameId,
			int serverId) {
		// 构建Request
		DistributeAccountRequest request = new DistributeAccountRequest();

		// 构建Response
		DistributeAccountResponse resp = new DistributeAccountResponse();
		// 构建Handler
		ResponseHandler handler = new DistributeAccountResponseHandler();
		// 构建RequestParams，填充Request所要的参数
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		// The signature is built from the merchant and app ids alone.
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));
		map.put("GameId", gameId);
		map.put("ServerId", serverId);

		request.setParams(map);
		// 拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		// 发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			// Parsing runs only after send returns; it fills resp from the data the handler holds.
			handler.onResult(resp);
		} catch (Exception e) {
			resp = null;
		}
		return resp;
	}

}
