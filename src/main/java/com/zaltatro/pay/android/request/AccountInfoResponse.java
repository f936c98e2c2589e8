package com.zaltatro.pay.android.request;

import java.util.ArrayList;

public class AccountInfoResponse extends BaseResponse {
	
	private ArrayList list;
	private String username;
	private String nickname;
	private String unixtime;
	private String token;
	
	public ArrayList getList() {
		return list;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setList(ArrayList list) {
		this.list = list;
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
