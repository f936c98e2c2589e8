/*
 * Copies the response block of a JSON reply into a SimpleResult; no result block is read.
 */
package com.zaltatro.pay.android.request;

import org.json.JSONObject;

class ResetPasswordResponseHandler implements ResponseHandler{

	private byte[] data;
	
	public void parseResponse(SimpleResult response){
		if(response != null){
			if(data != null && data.length > 0){
				try{
					String respString = new String(data,"utf-8");
					JSONObject json = new JSONObject(respString);
					JSONObject result = json.getJSONObject("response");
					String code = result.getString("code");
					String message = result.getString("message");
					String messageCn = result.getString("message_cn");
					String prompt = result.getString("prompt");
					// The fields are set only after all four were read, so a missing key leaves
					// the result untouched, and the error is dropped.
					response.setCode(code);
					response.setMessage(message);
					response.setMessageCn(messageCn);
					response.setPrompt(prompt);
					
				}catch(Exception e){					
				}				
			}
		}
	}
	
	public void onResult(Object response) {
		parseResponse((SimpleResult)response);
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
