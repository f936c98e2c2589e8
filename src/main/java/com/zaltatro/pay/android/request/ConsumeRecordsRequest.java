/*
 * Fixed GET endpoint with no body; its parameters ride in the inherited query string.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

class ConsumeRecordsRequest extends BaseRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return "http://pay.example/shouyou/ConsumeRecords.aspx";
	}

	@Override
	public String getMethod() {
		return "GET";
	}

}
