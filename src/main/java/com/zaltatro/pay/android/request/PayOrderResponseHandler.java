package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class PayOrderResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(SmsParams sp) {
		if (sp == null || data == null || data.length <= 0) {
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

			sp.setCode(code);
			sp.setMessage(message);
			sp.setMessageCn(messageCn);
			sp.setPrompt(prompt);

			if (!sp.isSuccess()) {
				return;
			}

			JSONObject resultJson = jsonObject.getJSONObject("result");
			String mobile = resultJson.getString("code");
			String code2 = resultJson.getString("msg");
			String appId = resultJson.getString("orderid");

			sp.setMobile(mobile);
			sp.setCode2(code2);
			sp.setAppId(appId);
		} catch (Exception e) {
			sp.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((SmsParams) result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
	
}
