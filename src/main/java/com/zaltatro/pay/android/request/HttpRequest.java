/*
 * Describes one HTTP call for the requester: a name, a URL without its query string, a method and
 * an optional body.
 */
package com.zaltatro.pay.android.request;

import org.apache.http.HttpEntity;

public interface HttpRequest {

	/**
	 * 获取请求名
	 */
	public String getRequestName();

	/**
	 * Get the URL, excluding query string
	 * 
	 * @return URL
	 */
	public String getUrl();

	/**
	 * Get HTTP method, e.g. GET
	 * 
	 * @return HTTP method
	 */
	public String getMethod();

	/**
	 * Get the entity body
	 * 
	 * @return HttpEntity body
	 */
	public HttpEntity getEntity();
}
