/*
 * GET request with no body to a fixed endpoint. Parameters come only from the inherited query
 * string.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

class CheckIsBindMobileRequest extends BaseRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return "http://pay.example/shouyou/v2/CheckIsBindMobile.aspx";
	}

	@Override
	public String getMethod() {
		return "GET";
	}

}
