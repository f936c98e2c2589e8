package com.zaltatro.pay.android.request;

public class AccountResponse extends BaseResponse {
	
	private String account = null;
	
	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
}
