/*
 * Reads the UTF-8 JSON reply given through setData into a RechargeResponse. It takes the outer
 * status strings, then on success the result's code, msg and orderid. onResult casts its argument
 * to RechargeResponse.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class PayOrderResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(RechargeResponse rr) {
		if (rr == null || data == null || data.length <= 0) {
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

			rr.setCode(code);
			rr.setMessage(message);
			rr.setMessageCn(messageCn);
			rr.setPrompt(prompt);

			if (!rr.isSuccess()) {
				return;
			}

			JSONObject resultJson = jsonObject.getJSONObject("result");
			// This is the code inside "result". It is stored apart from the outer status code as
			// resultCode.
			String resultCode = resultJson.getString("code");
			String resultMsg = resultJson.getString("msg");
			String orderId = resultJson.getString("orderid");

			rr.setResultCode(resultCode);
			rr.setResultMsg(resultMsg);
			rr.setOrderId(orderId);
		} catch (Exception e) {
			// A failure at any step, such as a missing "orderid", resets the outer code to null.
			// Fields set before the failure remain.
			rr.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((RechargeResponse) result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
	
}
