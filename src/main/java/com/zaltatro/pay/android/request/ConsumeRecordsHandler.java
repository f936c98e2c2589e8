/*
 * Turns the UTF-8 JSON reply into an ItemList. It always sets the status strings; on success it
 * adds one map per element of the "result" array, holding PayType, Money, PayOption and PayTime.
 * setData must come before onResult, which casts its argument to ItemList.
 */
package com.zaltatro.pay.android.request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class ConsumeRecordsHandler implements ResponseHandler {

	private byte[] data;
	
	/**
	 * Created once per handler and passed whole to the ItemList, so every parse adds to this same
	 * list.
	 */
	private ArrayList records = new ArrayList();
	
	public ConsumeRecordsHandler() {
	}

	public void parseResponse(ItemList ol) {
		if (ol == null || data == null || data.length <= 0) {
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

			ol.setCode(code);
			ol.setMessage(message);
			ol.setMessageCn(messageCn);
			ol.setPrompt(prompt);
			
			if (ol.isSuccess()) {
				JSONArray resultArray = jsonObject
						.getJSONArray("result");
				for (int i = 0; i < resultArray.length(); i++) {
					HashMap record = new HashMap();
					JSONObject json = resultArray.getJSONObject(i);
					String payType = json.getString("PayType");
					String money = json.getString("Money");
					String payOption = json.getString("PayOption");
					String payTime = json.getString("PayTime");
					// Keeps only the text before the first space, so "A B" becomes "A". A value
					// without a space is kept whole.
					payTime = payTime.split(" ")[0];
					record.put("PayType", payType);
					record.put("Money", money);
					record.put("PayOption", payOption);
					record.put("PayTime", payTime);
					records.add(record);
				}
				// Attached only after every element is read. If an element lacks a key, the
				// exception skips this line.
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
