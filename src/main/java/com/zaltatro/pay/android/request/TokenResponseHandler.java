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
			JSONObject reSonse = jsonObject.getJSONObject("response");
			String code = reSonse.getString("code");
			String message = reSonse.getString("message");
			String message_cn = reSonse.getString("message_cn");
			String prompt = reSonse.getString("prompt");

			tr.setCode(code);
			tr.setMessage(message);
			tr.setMessageCn(message_cn);
			tr.setPrompt(prompt);
			
			if (tr.isSuccess()) {				
				JSONObject picdata = jsonObject.getJSONObject("result");
				String unixtime = picdata.getString("unixtime");
				String token = picdata.getString("token");
				tr.setUnixtime(unixtime);
				tr.setToken(token);
			}			
		} catch (Exception e) {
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
