/*
 * A query result that adds the bound phone number to the common status fields. The number stays
 * null until a handler sets it.
 */
package com.zaltatro.pay.android.request;

public class AccountResponse extends BaseResponse {
	
	private String bindedPhone = null;
	
	public String getBindedPhone() {
		return bindedPhone;
	}
	
	public void setBindedPhone(String bindedPhone) {
		this.bindedPhone = bindedPhone;
	}
}
