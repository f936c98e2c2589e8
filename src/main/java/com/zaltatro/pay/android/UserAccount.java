package com.zaltatro.pay.android;

/**
 * 用户账户访问器
 */
public interface UserAccount {

	/**
	 * 获取用户名
	 */
	public String getUserName();
	
	/**
	 * 获取令牌
	 */
	public String getToken();

	/**
	 * 获取时间戳
	 */
	public String getUnixTime();
	
	/**
	 * 是否是注册用户
	 */
	public boolean isRegistered();
}
