/*
 * Response carrying only the status fields it inherits from BaseResponse.
 */
package com.zaltatro.pay.android.request;

public class PlainResponse extends BaseResponse {
	
	public PlainResponse() {
	}
	
}
