/*
 * Sends a password change for a user of a given merchant and app, and returns the parsed reply.
 * The result is null on any failure.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class PasswordService {

	public PlainResponse changePassword(int merchantId, int appId, String username, String oldpwd, String newpwd) {

		PlainResponse response = new PlainResponse();

		ModifyPasswordRequest request = new ModifyPasswordRequest();
		ResponseHandler handler = new GenericResponseHandler();

		Hashtable params = new Hashtable();
		params.put("MerchantId", merchantId);
		params.put("AppId", appId);
		// User name and both passwords are URL-encoded in GBK before sending; the IDs are stored
		// as boxed Integers.
		params.put("UserName", UrlEncoder.encodeWithCharset(username, "gbk"));
		params.put("OldPassword", UrlEncoder.encodeWithCharset(oldpwd, "gbk"));
		params.put("NewPassword", UrlEncoder.encodeWithCharset(newpwd, "gbk"));
		// The signature is built only from merchantId and appId, not from the user or passwords.
		params.put("Sign", PayUserStore.buildSignature(merchantId, appId));

		request.setParams(params);

		HttpRequester sender = HttpRequester.newInstance();
		try {
			sender.send(request, handler);
			// The handler fills the response only after send has completed.
			handler.onResult(response);
		} catch (Exception e) {
			// Any exception from sending or parsing yields null, so callers must check the result
			// for null.
			response = null;
		}
		return response;
	}

}
