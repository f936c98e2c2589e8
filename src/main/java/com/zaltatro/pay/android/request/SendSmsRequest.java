/*
 * Describes the SMS-send call as a GET to a fixed endpoint with no request body.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

/**
 * <b>功能描述:</b> 发送短信
 */
class SendSmsRequest extends BaseRequest {

    @Override
    public HttpEntity getEntity() {
        // Null entity, since a GET sends nothing in the body.
        return null;
    }

    @Override
    public String getUrl() {
        return "http://gapi.example/shouyou/v2/SendSms.aspx";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
