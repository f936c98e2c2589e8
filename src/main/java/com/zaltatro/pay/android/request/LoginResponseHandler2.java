package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class LoginResponseHandler2 implements ResponseHandler {

	private byte[] data;
	
	public void parseResponse(RequestParams rp) {
		if (rp == null || data == null || data.length <= 0) {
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

			rp.setCode(code);
			rp.setMessage(message);
			rp.setMessageCn(message_cn);
			rp.setPrompt(prompt);

			if (!rp.isSuccess()) {
				return;
			}

			JSONObject picdata = jsonObject.getJSONObject("result");
			String token = picdata.getString("code");
			String userId = picdata.getString("message_cn");
			String sign = picdata.getString("prompt");

			rp.setToken(token);
			rp.setUserId(userId);
			rp.setSign(sign);
		} catch (Exception e) {
			rp.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((RequestParams)result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
