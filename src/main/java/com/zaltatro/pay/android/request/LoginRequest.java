/*
 * Fixed GET endpoint with no body; parameters come from the inherited query string.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

class LoginRequest extends BaseRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return "http://pay.example/shouyou/Login.aspx";
	}

	@Override
	public String getMethod() {
		return "GET";
	}

}
