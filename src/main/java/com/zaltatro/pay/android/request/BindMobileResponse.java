/*
 * Adds nothing to BaseResponse. Callers read only the status code and messages.
 */
package com.zaltatro.pay.android.request;

public class BindMobileResponse extends BaseResponse {

}
