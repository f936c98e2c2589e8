/*
 * Status-only reply for the SMS request; adds nothing to BaseResponse.
 */
package com.zaltatro.pay.android.request;

public class SendSmsResponse extends BaseResponse {
	
}
