package com.zaltatro.pay.android.request;

public class ExtendedResponse extends BaseResponse {

	private String payCode;
	
	private String payName;
	
	private String payUrl;
	
	private String payNote;

	private String payStatus;

	public ExtendedResponse() {
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setPayNote(String payNote) {
		this.payNote = payNote;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	
}
