/*
 * This is the entry contract for the payment SDK. init receives the client configuration and the
 * three listeners. The flow methods take no arguments, so they can only work from what init was
 * given and have to be called after it.
 */
package com.zaltatro.pay.android;

import android.content.Context;

public interface IKugouPayManager {

	/**
	 * 初始化管理类
	 * @param context
	 * @param client
	 */
	public void init(Context context, IClient client,
			IAccountStateListener accountStateListener, IRegisterListener registerListener, 
			IKugouBackListener kugouBackListener);

	/**
	 * 显示欢迎界面
	 * @param context
	 */
	public void showWelcomMessage(Context context);

	/**
	 * 登录
	 */
	public void onLogin();

	/**
	 * 切换用户
	 */
	public void changeUser();

	/**
	 * 用户注册
	 */
	public void register();

	/**
	 * 充值
	 */
	public void recharge();
	
	/**
	 * 用户中心
	 */
	public void userCenter();

	/**
	 * 上传统计数据
	 * @param params
	 */
	public void sendStatics(StaticsParams params);
}
