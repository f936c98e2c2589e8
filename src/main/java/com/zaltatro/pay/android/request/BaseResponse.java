/*
 * These status fields are shared by every response type and filled by the handlers. Success means
 * exactly that the code equals "0", so a response whose code was never set counts as a failure.
 */
package com.zaltatro.pay.android.request;

class BaseResponse {
	private String code;
	private String message;
	private String messageCn;
	private String prompt;
	
	public void setMessage(String message){
		this.message = message;
	}
			
	public boolean isSuccess(){
		return "0".equals(code);
	}
	
	public String getPrompt() {
		return prompt;
	}
	
	public void setMessageCn(String messageCn) {
		this.messageCn = messageCn;
	}
	
	public String getMessageCn() {
		return messageCn;
	}
	
	public void setCode(String code){
		this.code = code;
	}
	
	public String getCode(){
		return code;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
}
