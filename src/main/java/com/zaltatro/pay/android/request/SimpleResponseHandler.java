/*
 * Reads only the status strings of a JSON reply into a BindMobileResponse. setData supplies the
 * bytes, and onResult casts and parses.
 */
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
			JSONObject response = jsonObject.getJSONObject("response");
			String code = response.getString("code");
			String message = response.getString("message");
			String messageCn = response.getString("message_cn");
			String prompt = response.getString("prompt");

			// These run only after all four keys are read, so a missing key or bad JSON leaves
			// every field unset.
			bmr.setCode(code);
			bmr.setMessage(message);
			bmr.setMessageCn(messageCn);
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
