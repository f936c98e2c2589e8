package com.zaltatro.pay.android.request;

/**
 * <b>功能描述:</b> 接口请求参数
 */
public class RequestParams extends BaseResponse {

	private String token;
	private String userId;
	private String sign;

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
