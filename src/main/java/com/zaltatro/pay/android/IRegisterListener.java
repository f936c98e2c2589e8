/*
 * A single registration hook whose boolean result the implementer returns to the SDK.
 */
package com.zaltatro.pay.android;

public interface IRegisterListener {

	public boolean onRegisterListener();

}
