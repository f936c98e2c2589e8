package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class PayOrderResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(RechargeResponse sp) {
		if (sp == null || data == null || data.length <= 0) {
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

			sp.setCode(code);
			sp.setMessage(message);
			sp.setMessageCn(messageCn);
			sp.setPrompt(prompt);

			if (!sp.isSuccess()) {
				return;
			}

			JSONObject resultJson = jsonObject.getJSONObject("result");
			String resultCode = resultJson.getString("code");
			String resultMsg = resultJson.getString("msg");
			String orderId = resultJson.getString("orderid");

			sp.setResultCode(resultCode);
			sp.setResultMsg(resultMsg);
			sp.setOrderId(orderId);
		} catch (Exception e) {
			sp.setCode(null);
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
