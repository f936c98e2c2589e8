/*
 * Adds the order state from a status query to the common status fields. detail can be set but has
 * no getter, so callers see only statusCode and status, and both stay null until a handler sets
 * them.
 */
package com.zaltatro.pay.android.request;

public class RechargeStatusResponse extends BaseResponse{
	
	private String statusCode = null;	
	private String status = null;
	private String detail = null;
	
	public String getStatusCode() {
		return statusCode;
	}	
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}	
	public String getStatus() {
		return status;
	}	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
