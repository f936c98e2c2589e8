/*
 * Parses the UTF-8 JSON reply stored by setData into an AccountResponse. It always reads the four
 * status strings from "response", and reads the bound phone from "result" only for one status
 * code. onResult casts its argument, so it must be an AccountResponse.
 */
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
			JSONObject response = jsonObject.getJSONObject("response");

			String code = response.getString("code");
			String message = response.getString("message");
			String messageCn = response.getString("message_cn");
			String prompt = response.getString("prompt");

			ar.setCode(code);
			ar.setMessage(message);
			ar.setMessageCn(messageCn);
			ar.setPrompt(prompt);

			// Only code "23" makes it read "result". Bad JSON or a missing key ends parsing
			// silently, and fields already set stay as they are.
			if ("23".equals(code)) {
				JSONObject resultJson = jsonObject.getJSONObject("result");
				String bindedPhone = resultJson.getString("bindedphone");
				ar.setBindedPhone(bindedPhone);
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
