/*
 * Copies the four status strings from the "response" object of the UTF-8 reply into a
 * SendSmsResponse; there is no result payload.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class SendSmsResponseHandler implements ResponseHandler {

	private byte[] data;
	
	public SendSmsResponseHandler() {
		
	}

	public void parseResponse(SendSmsResponse sr) {
		// A null target or missing data sets nothing, so the response keeps its defaults.
		if (sr == null || data == null || data.length <= 0) {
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

			// Setters run only after all four keys are read, so one missing key leaves every field
			// unset.
			sr.setCode(code);
			sr.setMessage(message);
			sr.setMessageCn(messageCn);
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
