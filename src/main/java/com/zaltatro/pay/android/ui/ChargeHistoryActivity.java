/*
 * Shows the signed-in user's consumption records in a list, with a loading view while fetching and
 * an error layout on failure. loadHistory posts the show-loading code on uiHandler and the query
 * code on workHandler. handleUiMessage fetches the records for the user's nickname, builds the
 * adapter and posts the done or error code, and handleWorkMessage switches among the three views.
 * historyResponse and historyAdapter are the state shared between those two steps.
 */
package com.zaltatro.pay.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.pay.android.request.ConsumeRecordsApi;
import com.zaltatro.pay.android.request.ItemList;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.ArrayList;

public class ChargeHistoryActivity extends LayerTitleActivity {
	/**
	 * Message codes: 1 is handled in handleUiMessage, and 2 to 4 in handleWorkMessage.
	 */
	private final int msgQueryHistory=1;
	private final int msgHistoryDone=2;
	private final int msgShowLoading=3;
	private final int msgShowError=4;

	/** UI views **/
	private ListView historyList = null;
	private LinearLayout contentLayout = null;
	private LinearLayout successLayout = null;
	private LoadingView loadingView = null;
	private Button retryButton = null;

	/** adapter of history list **/
	private ChargeHistoryAdapter historyAdapter = null;
	
	/** model response **/
	private ItemList historyResponse=null;
	/**
	 * Replaced by the response items on each fetch that returns a response, then handed to the
	 * adapter.
	 */
	private ArrayList records= new ArrayList();

	/**
	 * Ends by calling loadHistory, so the fetch starts as soon as the views are found.
	 */
	private void initViews() {
		this.contentLayout = (LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_layout_charge_history"));
		this.successLayout = ((LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_summit_successed_layout")));
		this.loadingView = (LoadingView) findViewById(ResourceIds.getViewId(this, "pay_loading"));
		this.loadingView.setMessage("正在查询数据，请稍候...");
		this.historyList = (ListView) findViewById(ResourceIds.getViewId(this, "pay_charge_history_list"));

		this.retryButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_back_to_the_request_again")));
		this.retryButton.setOnClickListener(new ChargeHistoryRetryListener(this));

		loadHistory();
	}

	/**
	 * Public, so code outside this class can restart the fetch. Each call shows the loading view
	 * again and queues one more query.
	 */
	public void loadHistory() {
		this.uiHandler.sendEmptyMessage(msgShowLoading);
		this.workHandler.sendEmptyMessage(msgQueryHistory);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case msgQueryHistory:
			UserAccountData loginModel = KugouPayManager.getInstance().getUserData();
			int merchantid = KugouPayManager.getInstance().getMerchantid();
			int appId = KugouPayManager.getInstance().getAppId();
			historyResponse= new ConsumeRecordsApi().getConsumeRecords(merchantid, appId, loginModel.getNickName());
			if ((historyResponse != null) && ((historyResponse instanceof ItemList))) {
				records = ((ItemList) historyResponse).getItems();
				Message message = new Message();
				message.what = this.msgHistoryDone;
				// A new adapter is built for every fetch. It is also passed as msg.obj, though the
				// done case reads the field instead.
				historyAdapter = new ChargeHistoryAdapter(this, this,records);
				message.obj = this.historyAdapter;
				this.uiHandler.sendMessage(message);
			} else {
				// A null response posts the error code and shows a toast right away.
				this.uiHandler.sendEmptyMessage(this.msgShowError);
				this.showToast("获取消费记录失败，请稍后再试");
			}
			break;
		default:
			break;
		}
	}
	
	public void showLoading(){
		this.contentLayout.setVisibility(View.GONE);
		this.successLayout.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
		case msgHistoryDone:
			// Success is checked only here, so a non-null response that the server marked as
			// failed still ends on the error layout.
			if ((historyResponse != null) && (historyResponse.isSuccess())
					&& ((historyResponse instanceof ItemList))) {
				// A cache color hint of 0 is transparent, so the list keeps the background behind
				// it while scrolling.
				this.historyList.setCacheColorHint(0);
				this.historyList.setAdapter(historyAdapter);
				this.historyAdapter.notifyDataSetInvalidated();
				// An empty result still shows the list layout, along with a toast saying there are
				// no records yet.
				if (this.historyAdapter.isEmpty()) {
					this.showToast("你还没有消费记录！");
				}
				showList();
			} else {
				this.showError();
			}
			break;
		case msgShowLoading:
			showLoading();
			break;
		case msgShowError:
			showError();
			break;
		default:
			break;
		}
	}

	public void showList() {
		this.contentLayout.setVisibility(View.VISIBLE);
		this.successLayout.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.GONE);
	}

	public void showError() {
		this.contentLayout.setVisibility(View.GONE);
		this.successLayout.setVisibility(View.VISIBLE);
		this.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutId = ResourceIds.getLayoutId(this, "pay_charge_history");
		if (layoutId != 0) {
			setContentView(layoutId);
			setTitleText("消费记录-示例平台");
			setContentText("你的消费记录");

			initViews();
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending query and done messages keeps them from touching the views after
		// the activity is destroyed.
		this.workHandler.removeMessages(msgQueryHistory);

		this.uiHandler.removeMessages(this.msgHistoryDone);
	}

}
