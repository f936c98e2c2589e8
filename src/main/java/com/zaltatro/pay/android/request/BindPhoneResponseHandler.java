package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class BindPhoneResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(AccountResponse ar) {
		if (ar == null || data == null || data.length <= 0) {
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

			ar.setCode(code);
			ar.setMessage(message);
			ar.setMessageCn(message_cn);
			ar.setPrompt(prompt);

			if ("23".equals(code)) {
				JSONObject picdata = jsonObject.getJSONObject("result");
				String account = picdata.getString("bindedphone");
				ar.setAccount(account);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((AccountResponse)result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
