package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class BindMobileResponseHandler implements ResponseHandler {

	private byte[] data;
	
	public void parseResponse(RequestParams rp) {
		if (rp == null || data == null || data.length <= 0) {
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

			rp.setCode(code);
			rp.setMessage(message);
			rp.setMessageCn(messageCn);
			rp.setPrompt(prompt);

			if (!rp.isSuccess()) {
				return;
			}

			JSONObject resultJson = jsonObject.getJSONObject("result");
			String token = resultJson.getString("code");
			String userId = resultJson.getString("message_cn");
			String sign = resultJson.getString("prompt");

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
