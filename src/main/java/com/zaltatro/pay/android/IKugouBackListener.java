/*
 * One no-argument callback for each SDK flow: login, register, user switch, recharge and user
 * centre.
 */
package com.zaltatro.pay.android;

/**
 * 返回游戏充值系统的回调接口
 */
public interface IKugouBackListener {

	public void onLoginBack();
	
	public void onRegisterBack();
	
	public void onChangeUserBack();
	
	public void onRechargeBack();
	
	public void onUserCenterBack();
}
