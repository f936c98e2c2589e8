/*
 * Holds the base response fields plus the status code, status and detail that
 * BindMobileResponseHandler sets on success.
 */
package com.zaltatro.pay.android.request;

public class SmsCheckResponse extends BaseResponse {

	private String statusCode;
	private String status;
	private String detail;

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
