/*
 * Holds the base response fields plus the distributed account's username, nickname, unixtime and
 * token, all as strings.
 */
package com.zaltatro.pay.android.request;

public class DistributeAccountResponse extends BaseResponse {
	/**
	 * These four stay null unless the handler saw a success code; unixtime is kept as the server's
	 * string and is not parsed.
	 */
	private String username;
	private String nickname;
	private String unixtime;
	private String token;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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
