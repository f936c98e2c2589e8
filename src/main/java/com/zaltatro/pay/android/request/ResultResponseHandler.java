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
			JSONObject reSonse = jsonObject.getJSONObject("response");
			String code = reSonse.getString("code");
			String message = reSonse.getString("message");
			String message_cn = reSonse.getString("message_cn");
			String prompt = reSonse.getString("prompt");

			rs.setCode(code);
			rs.setMessage(message);
			rs.setMessageCn(message_cn);
			rs.setPrompt(prompt);

			if (!rs.isSuccess()) {
				return;
			}
			
			JSONObject picdata = jsonObject.getJSONObject("result");
			String orderId = picdata.getString("code");
			String status = picdata.getString("message_cn");
			String detail = picdata.getString("prompt");

			rs.setOrderId(orderId);
			rs.setStatus(status);
			rs.setDetail(detail);
		} catch (Exception e) {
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
