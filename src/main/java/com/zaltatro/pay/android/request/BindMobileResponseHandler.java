/*
 * Parses a JSON reply into an SmsCheckResponse: the response block always, and the result block
 * only when that block reports success.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class BindMobileResponseHandler implements ResponseHandler {

	/**
	 * The raw reply bytes from setData; they must be set before onResult, or nothing is parsed.
	 */
	private byte[] data;
	
	public void parseResponse(SmsCheckResponse scr) {
		// A null response, or missing or empty data, leaves scr untouched.
		if (scr == null || data == null || data.length <= 0) {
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

			scr.setCode(code);
			scr.setMessage(message);
			scr.setMessageCn(messageCn);
			scr.setPrompt(prompt);

			if (!scr.isSuccess()) {
				return;
			}

			JSONObject resultJson = jsonObject.getJSONObject("result");
			String statusCode = resultJson.getString("code");
			String status = resultJson.getString("message_cn");
			String detail = resultJson.getString("prompt");

			scr.setStatusCode(statusCode);
			scr.setStatus(status);
			scr.setDetail(detail);
		} catch (Exception e) {
			// Any failure, even after the fields were set, clears the code as the sign of a failed
			// parse.
			scr.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((SmsCheckResponse)result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
