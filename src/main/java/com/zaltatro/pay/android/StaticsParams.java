/*
 * Carries the statistics type id for sendStatics. TYPE_LOGIN is the only defined value, and a new
 * instance holds 0 until set.
 */
package com.zaltatro.pay.android;

public class StaticsParams {

	public static final int TYPE_LOGIN = 1;
	
	private int staticsTypeId ;

	public int getStaticsTypeId() {
		return staticsTypeId;
	}

	public void setStaticsTypeId(int staticsTypeId) {
		this.staticsTypeId = staticsTypeId;
	}
}
