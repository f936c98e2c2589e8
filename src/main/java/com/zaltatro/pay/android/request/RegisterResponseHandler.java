/*
 * Parses a JSON reply into an AccountInfoResponse. The base fields come first; then either the new
 * account's details on success or, for code "19", a list of suggested user names.
 */
package com.zaltatro.pay.android.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RegisterResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(AccountInfoResponse aisr) {
		if (aisr == null || data == null || data.length <= 0) {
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

			aisr.setCode(code);
			aisr.setMessage(message);
			aisr.setMessageCn(messageCn);
			aisr.setPrompt(prompt);

			// Both branches read the result object; any other code stops after the base fields.
			if (aisr.isSuccess()) {
				JSONObject resultJson = jsonObject.getJSONObject("result");
				String username = resultJson.getString("username");
				String nickname = resultJson.getString("nickname");
				String unixtime = resultJson.getString("unixtime");
				String token = resultJson.getString("token");
				aisr.setUsername(username);
				aisr.setNickname(nickname);
				aisr.setUnixtime(unixtime);
				aisr.setToken(token);
			} else if ("19".equals(code)) {
				ArrayList recommendUserNames = new ArrayList();
				JSONObject resultJson = jsonObject.getJSONObject("result");
				JSONArray array = resultJson
						.getJSONArray("recommendusernames");
				// The names keep the array's order, and an empty array gives an empty list.
				for (int i = 0; i < array.length(); i++) {
					String user = array.getString(i);
					recommendUserNames.add(user);
				}
				aisr.setRecommendUserNames(recommendUserNames);
			}
		} catch (Exception e) {
			// Unlike the other handlers, a failure here leaves the code as it was set. Example: a
			// success reply without "result" keeps its code but gets no username or token.
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((AccountInfoResponse) result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

}
