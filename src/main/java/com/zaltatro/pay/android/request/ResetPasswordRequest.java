/*
 * The password-reset endpoint, requested with GET and no entity. The caller's parameters are the
 * only payload.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

class ResetPasswordRequest extends BaseRequest {

	@Override
	public String getUrl() {
		return "http://pay.example/shouyou/v2/ResetPwd.aspx";
	}

	@Override
	public String getMethod() {		
		return "GET";
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}
}
