/*
 * Parses the UTF-8 JSON reply given via setData into a RechargeStatusResponse. onResult casts its
 * argument and delegates here.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class ResultResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(RechargeStatusResponse rs) {
		if (rs == null || data == null || data.length <= 0) {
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

			rs.setCode(code);
			rs.setMessage(message);
			rs.setMessageCn(messageCn);
			rs.setPrompt(prompt);

			if (!rs.isSuccess()) {
				return;
			}
			
			// The "result" object reuses the status key names. Its code, message_cn and prompt
			// become statusCode, status and detail, separate from the outer ones.
			JSONObject resultJson = jsonObject.getJSONObject("result");
			String statusCode = resultJson.getString("code");
			String status = resultJson.getString("message_cn");
			String detail = resultJson.getString("prompt");

			rs.setStatusCode(statusCode);
			rs.setStatus(status);
			rs.setDetail(detail);
		} catch (Exception e) {
			// Bad JSON or a missing key clears the outer code to null.
			rs.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((RechargeStatusResponse) result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
	
}
