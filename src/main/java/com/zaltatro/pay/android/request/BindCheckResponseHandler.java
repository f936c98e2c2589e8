package com.zaltatro.pay.android.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BindCheckResponseHandler implements ResponseHandler {

	private byte[] data;

	public void parseResponse(AccountInfoResponse aisr) {
		if (aisr == null || data == null || data.length <= 0) {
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

			aisr.setCode(code);
			aisr.setMessage(message);
			aisr.setMessageCn(message_cn);
			aisr.setPrompt(prompt);

			if (aisr.isSuccess()) {
				JSONObject picdata = jsonObject.getJSONObject("result");
				String username = picdata.getString("username");
				String nickname = picdata.getString("nickname");
				String unixtime = picdata.getString("unixtime");
				String token = picdata.getString("token");
				aisr.setUsername(username);
				aisr.setNickname(nickname);
				aisr.setUnixtime(unixtime);
				aisr.setToken(token);
			} else if ("19".equals(code)) {
				ArrayList list = new ArrayList();
				JSONObject picdata = jsonObject.getJSONObject("result");
				JSONArray array = picdata
						.getJSONArray("recommendusernames");
				for (int i = 0; i < array.length(); i++) {
					String user = array.getString(i);
					list.add(user);
				}
				aisr.setList(list);
			}
		} catch (Exception e) {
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
