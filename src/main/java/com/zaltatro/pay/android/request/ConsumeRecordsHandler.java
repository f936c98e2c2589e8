package com.zaltatro.pay.android.request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ConsumeRecordsHandler implements ResponseHandler {

	private byte[] data;
	
	private ArrayList records = new ArrayList();
	
	public ConsumeRecordsHandler() {
	}

	public void parseResponse(ItemList ol) {
		if (ol == null || data == null || data.length <= 0) {
			return;
		}

		try {
			String jsonstr = new String(data, "utf-8");
			JSONObject jsonObject = new JSONObject(jsonstr);
			JSONObject reSonse = jsonObject.getJSONObject("response");
			String code = reSonse.getString("code");
			String message = reSonse.getString("message");
			String message_cn = reSonse.getString("message_cn");
			String prompt = reSonse.getString("prompt");

			ol.setCode(code);
			ol.setMessage(message);
			ol.setMessageCn(message_cn);
			ol.setPrompt(prompt);
			
			if (ol.isSuccess()) {
				JSONArray picdata = jsonObject
						.getJSONArray("result");
				for (int i = 0; i < picdata.length(); i++) {
					HashMap record = new HashMap();
					JSONObject json = picdata.getJSONObject(i);
					String PayType = new String(json.getString("PayType"));
					String Money = new String(json.getString("Money"));
					String PayOption = new String(json
							.getString("PayOption"));
					String PayTime = new String(json.getString("PayTime"));
					PayTime = PayTime.split(" ")[0];
					record.put("PayType", PayType);
					record.put("Money", Money);
					record.put("PayOption", PayOption);
					record.put("PayTime", PayTime);
					records.add(record);
				}
				ol.setItems(records);
			}			
		} catch (Exception e) {
		}
	}

	@Override
	public void onResult(Object result) {
		parseResponse((ItemList)result);
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
	
}
