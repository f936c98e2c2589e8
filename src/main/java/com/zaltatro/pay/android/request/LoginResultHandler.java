/*
 * Fills a LoginResult from the UTF-8 JSON reply given via setData. onResult casts its argument and
 * calls parseResponse.
 */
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
			JSONObject response = jsonObject.getJSONObject("response");
			String code = response.getString("code");
			String message = response.getString("message");
			String messageCn = response.getString("message_cn");
			String prompt = response.getString("prompt");

			lr.setCode(code);
			lr.setMessage(message);
			lr.setMessageCn(messageCn);
			lr.setPrompt(prompt);

			// On a non-success status "result" is never read, so the four user fields stay unset.
			if (!lr.isSuccess()) {
				return;
			}

			JSONObject resultJson = jsonObject.getJSONObject("result");
			String username = resultJson.getString("username");
			String nickname = resultJson.getString("nickname");
			String unixtime = resultJson.getString("unixtime");
			String token = resultJson.getString("token");

			lr.setUsername(username);
			lr.setNickname(nickname);
			lr.setUnixtime(unixtime);
			lr.setToken(token);
		} catch (Exception e) {
			// Any parse failure clears the code, including a missing key after a success status.
			// The caller then sees a null code rather than a partly filled success.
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
