/*
 * Adds no fields to BaseResponse. It only gives the statistics call its own return type.
 */
package com.zaltatro.pay.android.request;

public class StatisticsResponse extends BaseResponse {

}
