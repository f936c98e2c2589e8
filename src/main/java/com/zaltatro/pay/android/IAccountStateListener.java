package com.zaltatro.pay.android;

/**
 * 充值SDK帐户访问器。用于实现帐号状态变化时的通知。
 */
public interface IAccountStateListener {
	
	/**
	 * 当用户成功登录的时候被触发
	 * @param account 用户帐户信息
	 */
	public void onLoginSuccess(UserAccount account);
	
	/**
	 * 当用户登录失败的时候被触发
	 * @param account 用户帐户信息
	 * @param error 错误提示
	 */
	public void onLoginFaile(UserAccount account,String error);	
	
	/**
	 * 当用户帐户发生变化的时候被触发
	 * @param account 用户帐户信息
	 */
	public void onAccountChanged(UserAccount account);
}
