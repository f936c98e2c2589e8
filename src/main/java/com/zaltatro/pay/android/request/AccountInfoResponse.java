/*
 * The result of a registration call: BaseResponse's status fields plus the account's user name,
 * nickname, time, token and suggested names. Every field starts null and only its setter fills it,
 * so a null getter means nothing was stored.
 */
package com.zaltatro.pay.android.request;

import java.util.ArrayList;

public class AccountInfoResponse extends BaseResponse {
	
	/**
	 * This is a raw list, and its element type is whatever the filling handler puts in.
	 */
	private ArrayList recommendUserNames;
	private String username;
	private String nickname;
	private String unixtime;
	private String token;
	
	public ArrayList getRecommendUserNames() {
		return recommendUserNames;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setRecommendUserNames(ArrayList recommendUserNames) {
		this.recommendUserNames = recommendUserNames;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setUnixtime(String unixtime) {
		this.unixtime = unixtime;
	}

	public String getUnixtime() {
		return unixtime;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
