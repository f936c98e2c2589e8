package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class SimpleResponseHandler implements ResponseHandler {

	private byte[] data;
	
	public SimpleResponseHandler() {
		
	}

	public void parseResponse(BindMobileResponse bmr) {
		if (bmr == null || data == null || data.length <= 0) {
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

			bmr.setCode(code);
			bmr.setMessage(message);
			bmr.setMessageCn(message_cn);
			bmr.setPrompt(prompt);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((BindMobileResponse)result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
