package com.zaltatro.pay.android.request;

/**
 * Status reply with one extra read-only value field.
 */
public class SimpleResult extends BaseResponse {
	
	private String value;
	
	public SimpleResult() {
	}

	public String getValue() {
		return value;
	}
	
}
