package com.zaltatro.pay.android.request;

/**
 * <b>功能描述:</b>接受服务器传递的数据到返回结果对象
 */
public interface ResponseHandler {

    /**
     * <b>功能描述:</b>设置返回数据
     * 
     * @param data
     */
    public void setData(byte[] data);

    /**
     * <b>功能描述: </b>返回数据转换为结果对象
     * 
     * @param obj
     */
    public void onResult(Object obj);
}
