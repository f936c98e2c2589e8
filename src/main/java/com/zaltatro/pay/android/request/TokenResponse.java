/*
 * Token reply: status fields plus a unix time and a token. Both are kept as strings and set only
 * on a success status.
 */
package com.zaltatro.pay.android.request;

public class TokenResponse extends BaseResponse {

	private String unixtime;
	
	private String token;
	
	public TokenResponse() {
	}

	public String getUnixtime() {
		return unixtime;
	}

	public void setUnixtime(String unixtime) {
		this.unixtime = unixtime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
