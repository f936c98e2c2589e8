package com.zaltatro.pay.android.request;

public class RechargeStatusResponse extends BaseResponse{
	
	private String orderId = null;	
	private String status = null;
	private String detail = null;
	
	public String getOrderId() {
		return orderId;
	}	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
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
