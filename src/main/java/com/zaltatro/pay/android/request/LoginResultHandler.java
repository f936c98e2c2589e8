package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class LoginResultHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(LoginResult lr) {
		if (lr == null || data == null || data.length <= 0) {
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

			lr.setCode(code);
			lr.setMessage(message);
			lr.setMessageCn(message_cn);
			lr.setPrompt(prompt);

			if (!lr.isSuccess()) {
				return;
			}

			JSONObject picdata = jsonObject.getJSONObject("result");
			String username = picdata.getString("username");
			String nickname = picdata.getString("nickname");
			String unixtime = picdata.getString("unixtime");
			String token = picdata.getString("token");

			lr.setUsername(username);
			lr.setNickname(nickname);
			lr.setUnixtime(unixtime);
			lr.setToken(token);
		} catch (Exception e) {
			lr.setCode(null);
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((LoginResult) result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
