/*
 * Fills a TokenResponse from the UTF-8 JSON reply set by setData. onResult casts its argument and
 * parses.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class TokenResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(TokenResponse tr) {
		if (tr == null || data == null || data.length <= 0) {
			return;
		}

		try {
			String result = new String(data, "utf-8");
			JSONObject jsonObject = new JSONObject(result);
			JSONObject response = jsonObject.getJSONObject("response");
			String code = response.getString("code");
			String message = response.getString("message");
			String messageCn = response.getString("message_cn");
			String prompt = response.getString("prompt");

			tr.setCode(code);
			tr.setMessage(message);
			tr.setMessageCn(messageCn);
			tr.setPrompt(prompt);
			
			// Only a success status makes it read "result"; otherwise the unix time and token stay
			// unset.
			if (tr.isSuccess()) {				
				JSONObject resultJson = jsonObject.getJSONObject("result");
				String unixtime = resultJson.getString("unixtime");
				String token = resultJson.getString("token");
				tr.setUnixtime(unixtime);
				tr.setToken(token);
			}			
		} catch (Exception e) {
			// Bad JSON or a missing key clears the code to null, so a success status already set
			// is withdrawn.
			tr.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((TokenResponse) result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
}
