/*
 * A GET endpoint with no body. Every value the call needs comes from the request's parameters.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

class CheckBindedMobileRequest extends BaseRequest {

	@Override
	public String getUrl() {
		return "http://pay.example/shouyou/v2/CheckBindedMobile.aspx";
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
