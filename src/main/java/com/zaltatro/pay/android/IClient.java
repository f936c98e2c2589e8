package com.zaltatro.pay.android;

import java.util.HashMap;

/**
 * 充值SDK客户端。用于实现客户端的定制化。
 */
public interface IClient {

	/**
	 * @return 业务方服务器id
	 */
	public int getServerId();

	/**
	 * @return 游戏id
	 */
	public int getGameId();
	
	/**
	 * 角色名
	 */
	public String getRole();
	
	/**
	 * 创建新的订单id。
	 */
	public String createNewOutOrderId();
	
	
	/**
	 * 返回额外参数。
	 */
	public HashMap getExtendParams();
	
	
	/**
	 * 扩展参数1的键。
	 */
	public static final String EXTEND1="Extension1";
	
	
	/**
	 * 扩展参数2的键
	 */
	public static final String EXTEND2="Extension2";


    /**
     * @return boolean true -直接关闭游戏;false-在重登陆后继续游戏
     */
    public boolean getGameCloseMethod();

    /**
     * 游戏是否在切换账号之后重新开始
     */
    public boolean getIsRebootGameAfterAccountChange();
}
