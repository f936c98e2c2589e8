/*
 * Holds the base response fields plus a recharge's result code, result message and order id, each
 * a string that is set and read as is.
 */
package com.zaltatro.pay.android.request;

public class RechargeResponse extends BaseResponse {
	private String resultCode;
	private String resultMsg;
	private String orderId;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
