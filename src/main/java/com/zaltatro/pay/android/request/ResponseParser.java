/*
 * Turns the raw reply bytes into a GameInfoResponse. setData must be called first; onResult then
 * parses the stored bytes into the object it is given.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

/**
 * Json解析器
 * 
 */
class ResponseParser implements ResponseHandler {

	private byte[] responseData;

	public void parseResponse(GameInfoResponse response) {

		if (response == null) {
			return;
		}

		// A missing or empty reply leaves the response object unchanged.
		if (responseData == null || responseData.length <= 0) {
			return;
		}

		try {
			// The reply is read as UTF-8 JSON whose "response" object holds code, message,
			// message_cn and prompt; getString throws if any key is missing.
			String text = new String(responseData, "utf-8");
			JSONObject obj = new JSONObject(text);

			// 解析response
			JSONObject res = obj.getJSONObject("response");

			String gottenCode = res.getString("code");
			String gottenMessage = res.getString("message");
			String gottenMessageCn = res.getString("message_cn");
			String gottenPrompt = res.getString("prompt");

			response.setCode(gottenCode);
			response.setMessage(gottenMessage);
			response.setMessageCn(gottenMessageCn);
			response.setPrompt(gottenPrompt);

			// Game fields are read only when the status fields mark success.
			if (response.isSuccess()) {
				JSONObject result = obj.getJSONObject("result");
				String gameid = result.getString("gameid");
				String gamename = result.getString("gamename");
				String exchangeratio = result.getString("exchangeratio");
				String coinname = result.getString("coinname");
				String money = result.getString("money");

				response.setGameId(gameid);
				response.setGameName(gamename);
				response.setExchangeRatio(exchangeratio);
				response.setCoinName(coinname);
				response.setMoney(money);

			}

		} catch (Exception e) {
			// On any failure, fields set before the failure remain, but code becomes null. For
			// example, a success reply whose result object lacks "money" keeps the game fields set
			// so far and gets a null code.
			response.setCode(null);
		}

	}

	@Override
	public void setData(byte[] data) {
		this.responseData = data;
	}

	@Override
	public void onResult(Object obj) {
		// Passing anything other than a GameInfoResponse throws ClassCastException.
		parseResponse((GameInfoResponse) obj);
	}
}
