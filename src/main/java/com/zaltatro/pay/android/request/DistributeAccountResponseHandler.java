/*
 * Turns the raw JSON reply into a DistributeAccountResponse; onResult casts its argument, so it
 * must be given that type or a ClassCastException follows.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class DistributeAccountResponseHandler implements ResponseHandler {
	
	private byte[] data;
	
	public void parseResponse(DistributeAccountResponse response){
		if(response != null){
			// With no data, the response stays as it was, and this handler sets no code.
			if(data != null && data.length > 0){
				try{
					String respString = new String(data,"utf-8");
					JSONObject json = new JSONObject(respString);
					JSONObject result = json.getJSONObject("response");
					String code = result.getString("code");
					String message = result.getString("message");
					String messageCn = result.getString("message_cn");	
					String prompt = result.getString("prompt");
					response.setCode(code);
					response.setMessage(message);
					response.setMessageCn(messageCn);
					response.setPrompt(prompt);
					
					// The result object is read only when the response block reports success, so a
					// failure reply needs none.
					if(response.isSuccess()){
						JSONObject userResult = json.getJSONObject("result");
						String userName = userResult.getString("username");
						String nickName = userResult.getString("nickname");
						String unixTime = userResult.getString("unixtime");
						String token = userResult.getString("token");
						response.setUsername(userName);
						response.setNickname(nickName);
						response.setUnixtime(unixTime);
						response.setToken(token);
					}	
				}catch(Exception e){			
					// A missing key or bad JSON clears the code, even when it was set just above.
					response.setCode(null);
				}				
			}
		}
	}
	
	public void onResult(Object response) {
		parseResponse((DistributeAccountResponse)response);
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
