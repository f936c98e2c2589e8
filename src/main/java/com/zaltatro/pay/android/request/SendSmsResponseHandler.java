package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class SendSmsResponseHandler implements ResponseHandler {

	private byte[] data;
	
	public SendSmsResponseHandler() {
		
	}

	public void parseResponse(SendSmsResponse sr) {
		if (sr == null || data == null || data.length <= 0) {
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

			sr.setCode(code);
			sr.setMessage(message);
			sr.setMessageCn(message_cn);
			sr.setPrompt(prompt);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((SendSmsResponse)result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
