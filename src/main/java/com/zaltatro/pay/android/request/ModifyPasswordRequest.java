/*
 * Another GET endpoint with a null entity. The parameters supplied by the caller form the whole
 * request.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

class ModifyPasswordRequest extends BaseRequest {

	@Override
	public String getUrl() {
		return "http://pay.example/shouyou/ModifyPwd.aspx";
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
