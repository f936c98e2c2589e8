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
			JSONObject reSonse = jsonObject.getJSONObject("response");
			String code = reSonse.getString("code");
			String message = reSonse.getString("message");
			String message_cn = reSonse.getString("message_cn");
			String prompt = reSonse.getString("prompt");

			sp.setCode(code);
			sp.setMessage(message);
			sp.setMessageCn(message_cn);
			sp.setPrompt(prompt);

			if (!sp.isSuccess()) {
				return;
			}

			JSONObject picdata = jsonObject.getJSONObject("result");
			String mobile = picdata.getString("code");
			String code2 = picdata.getString("msg");
			String appId = picdata.getString("orderid");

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
