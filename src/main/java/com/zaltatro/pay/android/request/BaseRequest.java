/*
 * Base for the requests here: holds the parameter table a caller sets and turns it into the query
 * string returned as the request name. Values go in as stored and follow Hashtable order.
 */
package com.zaltatro.pay.android.request;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

abstract class BaseRequest implements HttpRequest {

	protected Hashtable params;
	
	/**
     * 设置请求参数
     *
     * @param table
     */
	public void setParams(Hashtable table) {
		this.params = table;
	}
	
	@Override
	public String getRequestName() {
		if (params != null && params.size() >= 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("?");
			Set keys = params.keySet();
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				sb.append(key).append("=").append(params.get(key)).append("&");
			}
			// Drops the trailing '&'. With an empty table this removes the '?' itself, so the
			// result is an empty string.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}
	
}
