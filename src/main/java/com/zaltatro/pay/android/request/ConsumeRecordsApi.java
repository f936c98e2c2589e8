/*
 * Fetches a user's consume records. It builds a signed table with a GBK-encoded user name, sends
 * it through HttpRequester and lets ConsumeRecordsHandler fill a fresh ItemList.
 */
package com.zaltatro.pay.android.request;

import com.zaltatro.pay.android.ui.PayUserStore;
import com.zaltatro.pay.android.utils.HttpRequester;
import com.zaltatro.pay.android.utils.UrlEncoder;

import java.util.Hashtable;

public class ConsumeRecordsApi {

	public ItemList getConsumeRecords(int merchantId, int appId, String username) {
		// 构建Request
		ConsumeRecordsRequest request = new ConsumeRecordsRequest();

		// 构建Handler
		ResponseHandler handler = new ConsumeRecordsHandler();
		// 构建RequestParams，填充Request所要的参数
		ItemList ol = new ItemList();
		Hashtable map = new Hashtable();
		map.put("MerchantId", merchantId);
		map.put("AppId", appId);
		map.put("UserName", UrlEncoder.encodeWithCharset(username, "gbk"));
		map.put("Sign", PayUserStore.buildSignature(merchantId, appId));

		request.setParams(map);
		// 拿到HttpSender
		HttpRequester sender = HttpRequester.newInstance();
		// 发送Request请求，拿到Response
		try {
			sender.send(request, handler);
			// Parsing runs after send because the handler reads only bytes given through setData;
			// with none it leaves the list untouched.
			handler.onResult(ol);
		} catch (Exception e) {
			// An exception from either step returns null rather than a half-filled list.
			ol = null;
		}
		return ol;
	}

}
