/*
 * Shows the outcome of a recharge and, for the polled path, keeps querying its status. onCreate
 * reads the intent extras. chargeType 28, also the default, posts STATE_RECHARGE_STATE, and 29
 * posts MSG_CHARGE_SUBMIT, which decides the result from the alipay code alone. On the polled path
 * a 180-second countdown ticks once per second through MSG_COUNTDOWN, and MSG_SHOW_RESULT queries
 * the status every 10 seconds. Each response comes back as MSG_CHECK_TIMEOUT and either ends the
 * flow or schedules the next query. While polling, isPolling makes the back key show a toast
 * instead of closing.
 */
package com.zaltatro.pay.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.request.RechargeStatusApi;
import com.zaltatro.pay.android.request.RechargeStatusResponse;
import com.zaltatro.pay.android.utils.ResourceIds;

/**
 * 支付结果查询
 */
public class RechargeResultActivity extends LayerTitleActivity {
	private Button continueRechargeButton;
	private Button backToGameButton;
	/**
	 * While a query runs, this button is disabled and its text shows the countdown. It is
	 * re-enabled when the countdown reaches zero.
	 */
	private Button checkStateButton;
	private Button gameCenterButton;

	private LinearLayout waitingLayout;
	/**
	 * Holds the final result, for failures as well as successes. The flag image and text set
	 * beside it tell which.
	 */
	private LinearLayout successLayout;

	private ImageView resultFlagImage;
	private TextView resultFlagText;

	/**
	 * Set by requestChargeResult and cleared when a response message is handled, or at once when
	 * no response is posted. While set, further requests return at once.
	 */
	private boolean isRequesting;

	private final int STATE_RECHARGE_STATE = 1;
	private final int MSG_CHECK_TIMEOUT = 2;
	private final int MSG_SHOW_RESULT = 3;
	private final int MSG_QUERY_RESULT = 4;
	private final int MSG_CHARGE_SUBMIT = 5;
	private final int MSG_COUNTDOWN = 6;

	/**
	 * These keys must match the ones used by whoever starts this activity. A missing extra falls
	 * back to the defaults in readIntentExtras.
	 */
	private final String EXTRA_ORDER_ID_KEY = "extra_order_id";
	private final String EXTRA_CHARGE_TYPE_KEY = "extra_charge_type";
	private final String EXTRA_RESULT_CODE_KEY = "extra_result_code";
	private final String EXTRA_PREV_CARRIER_KEY = "extra_prev_charge_carrie";
	private final String EXTRA_ALIPAY_CODE_KEY = "extra_alipay_code";

	private String orderId;
	private String resultCode;
	int prevChargeCarrier;
	int chargeType;
	boolean isPolling;
	private String alipayCode;

	private void showWaitingLayout() {
		waitingLayout.setVisibility(View.VISIBLE);
	}

	private void hideWaitingLayout() {
		waitingLayout.setVisibility(View.GONE);
	}

	private void showSuccessLayout() {
		successLayout.setVisibility(View.VISIBLE);
	}

	private void hideSuccessLayout() {
		successLayout.setVisibility(View.GONE);
	}

	private void readIntentExtras() {
		// 28 is both the default and the value onCreate sends down the polled path.
		chargeType = getIntent().getIntExtra(EXTRA_CHARGE_TYPE_KEY, 28);
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID_KEY);
		resultCode = getIntent().getStringExtra(EXTRA_RESULT_CODE_KEY);
		prevChargeCarrier = getIntent().getIntExtra(EXTRA_PREV_CARRIER_KEY, 1);
		alipayCode = getIntent().getStringExtra(EXTRA_ALIPAY_CODE_KEY);
	}

	/**
	 * 请求充值状态
	 */
	private synchronized void requestChargeResult() {
		// Skip while a query is outstanding. If the user is not registered or no response comes
		// back, the flag is cleared here, so a later check can query again.
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		// The extras are read again on every query, so the order id and charge type sent are those
		// of the current intent.
		readIntentExtras();
		int merchantid = KugouPayManager.getInstance().getMerchantid();
		int appId = KugouPayManager.getInstance().getAppId();
		UserAccountData userData = KugouPayManager.getInstance().getUserData();
		if (userData != null && userData.isRegistered()) {
			String nickName = userData.getNickName();
			RechargeStatusApi requestChargeApi = new RechargeStatusApi();
			// The response is returned directly, so this call blocks the thread that handles
			// MSG_SHOW_RESULT until it completes.
			RechargeStatusResponse paramsApi = requestChargeApi.queryRechargeStatus(merchantid, appId, nickName, orderId, chargeType);
			if (paramsApi != null && paramsApi instanceof RechargeStatusResponse) {
				Message rechargeMsg = new Message();
				rechargeMsg.what = MSG_CHECK_TIMEOUT;
				rechargeMsg.obj = paramsApi;
				// isRequesting stays true here. It is cleared only when MSG_CHECK_TIMEOUT handles
				// this response.
				this.uiHandler.sendMessage(rechargeMsg);
				return;
			}
		}
		isRequesting = false;
	}

	private void bindViews() {
		waitingLayout = (LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_waitting_result_layout"));
		successLayout = (LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_recharge_success_layout"));
		resultFlagImage = (ImageView) findViewById(ResourceIds.getViewId(this, "recharge_result_flag_image"));
		resultFlagText = (TextView) findViewById(ResourceIds.getViewId(this, "recharge_result_flag_text"));

		checkStateButton = (Button) findViewById(ResourceIds.getViewId(this, "pay_check_recharge_state_button"));
		checkStateButton.setOnClickListener(new RechargeResultRefreshListener(this));

		gameCenterButton = (Button) findViewById(ResourceIds
				.getViewId(this, "pay_loginout_kugou_game_center_button"));
		gameCenterButton.setOnClickListener(new RechargeResultBackToGameAltListener(this));

		backToGameButton = (Button) findViewById(ResourceIds
				.getViewId(this, "pay_back_to_the_game_from_recharge_result_button"));
		backToGameButton.setOnClickListener(new RechargeResultBackToGameListener(this));

		continueRechargeButton = (Button) findViewById(ResourceIds
				.getViewId(this, "pay_continue_to_recharge_from_recharge_result_button"));
		continueRechargeButton.setOnClickListener(new RechargeResultRetryListener(this));
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
			// This is the only UI message acted on. It starts one status query.
			case MSG_SHOW_RESULT:
				requestChargeResult();
				break;
			default:
				break;
		}
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
			case STATE_RECHARGE_STATE: {
				// Anything other than an order id together with a result code of exactly "1" is
				// shown as failure at once, with no query.
				if (orderId == null || resultCode == null || !resultCode.equals("1")) {
					hideWaitingLayout();
					showSuccessLayout();
					resultFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_fail_flag"));
					resultFlagText.setText("很遗憾，充值失败！");
					continueRechargeButton.setText("重新充值");
					return;
				}
				hideSuccessLayout();
				showWaitingLayout();
				setContentText("充值信息已经提交，请等待充值结果！");
				// Removing the message first keeps a single countdown chain running even if this
				// state is entered twice.
				uiHandler.removeMessages(MSG_COUNTDOWN);
				uiHandler.sendEmptyMessage(MSG_COUNTDOWN);
				isPolling = true;
				workHandler.removeMessages(MSG_SHOW_RESULT);
				// The first query runs 10 seconds after the waiting screen appears.
				workHandler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, 10000);
				checkStateButton.setEnabled(false);
				checkStateButton.setBackgroundResource(ResourceIds.getDrawableId(getApplicationContext(),
						"pay_gray_button_bg"));
				break;
			}
			case MSG_CHECK_TIMEOUT: {
				// A message without a status response falls through to break and changes nothing.
				if (msg.obj != null && msg.obj instanceof RechargeStatusResponse) {
					// Both flags are cleared for every response, including the pending "0" case
					// that schedules another query below.
					isRequesting = false;
					isPolling = false;
					RechargeStatusResponse result = (RechargeStatusResponse) msg.obj;
					if (!result.isSuccess()) {
						hideWaitingLayout();
						showSuccessLayout();
						resultFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
								"pay_edittext_fail_flag"));
						resultFlagText.setText("很遗憾，充值失败！");
						continueRechargeButton.setText("重新充值");
						return;
					}
					// The response's status code carries the state. "1" means success and "0"
					// means still pending. Anything else is a failure, with getStatus shown as the
					// message.
					String statusRequest = result.getStatusCode();
					if (!TextUtils.isEmpty(statusRequest) && statusRequest.equals("1")) {
						uiHandler.removeMessages(MSG_COUNTDOWN);
						hideWaitingLayout();
						showSuccessLayout();
						resultFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
								"pay_edittext_success_flag"));
						resultFlagText.setText("恭喜您，充值成功！");
						continueRechargeButton.setText("继续充值");
						return;
					} else if (!TextUtils.isEmpty(statusRequest) && statusRequest.equals("0")) {
						showWaitingLayout();
						hideSuccessLayout();
						workHandler.removeMessages(MSG_SHOW_RESULT);
						// Polls again in 10 seconds. The countdown keeps ticking and removes
						// MSG_SHOW_RESULT at zero. With a first query at 10 s and each later one
						// at least 10 s after the previous, at most about 18 queries fit in 180 s.
						workHandler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, 10000);
						return;
					} else {
						uiHandler.removeMessages(MSG_COUNTDOWN);
						hideWaitingLayout();
						showSuccessLayout();
						String orderIdInfo = result.getStatus();
						resultFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
								"pay_edittext_fail_flag"));
						resultFlagText.setText(orderIdInfo);
						continueRechargeButton.setText("重新充值");
					}
					return;
				}

				break;
			}
			case MSG_CHARGE_SUBMIT: {
				showSuccessLayout();
				hideWaitingLayout();
				setContentText("充值信息已经提交，请查看充值结果");
				// Only an alipay code equal to "9000" is shown as success. A null or any other
				// code is shown as failure.
				if (!TextUtils.isEmpty(alipayCode) && "9000".equals(alipayCode)) {
					resultFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_success_flag"));
					resultFlagText.setText("恭喜您，充值成功！");
					continueRechargeButton.setText("重新充值");
				} else {
					resultFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_fail_flag"));
					resultFlagText.setText("很遗憾，充值失败！");
					continueRechargeButton.setText("重新充值");
				}
				break;
			}
			case MSG_COUNTDOWN:
				// The text shows the value before it is decremented. From 180 the ticks show 180,
				// 179, … 0, which is 181 updates about one second apart.
				checkStateButton.setText("(" + countdownSeconds + ")正在查询充值结果，请稍后…");
				if (countdownSeconds > 0) {
					countdownSeconds--;
					uiHandler.removeMessages(MSG_COUNTDOWN);
					uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
				} else {
					// Resetting to 180 lets a later STATE_RECHARGE_STATE start a full countdown
					// again.
					countdownSeconds = 180;
					isPolling = false;
					showToast("由于网络延时，未能及时查询到结果");
					// Removing the pending query stops further polling. The button becomes a
					// manual re-query.
					workHandler.removeMessages(MSG_SHOW_RESULT);
					checkStateButton.setText("重新查询");
					checkStateButton.setEnabled(true);
					checkStateButton.setBackgroundResource(ResourceIds.getDrawableId(getApplicationContext(),
							"kgpaysdk_green_button_bg_selector"));
				}
				break;
		}
	}

	/**
	 * 倒计时 180s
	 */
	private int countdownSeconds = 180;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutResId = ResourceIds.getLayoutId(this, "pay_recharge_result_activity");
		// A zero id skips all setup, so no views are bound and no message is posted.
		if (layoutResId != 0) {
			setContentView(layoutResId);
			setTitleText("充值中心-星河游戏");
			setContentText("正在为您充值，请勿关闭手机！");
			bindViews();

			hideSuccessLayout();
			// The extras must be read before the switch, because chargeType selects the path. Any
			// value other than 28 or 29 leaves the screen on the waiting text with nothing
			// scheduled.
			readIntentExtras();
			hideBackButton();
			switch (chargeType) {
				case 28:
					uiHandler.removeMessages(STATE_RECHARGE_STATE);
					uiHandler.sendEmptyMessageDelayed(STATE_RECHARGE_STATE, 0);
					break;
				case 29:
					uiHandler.removeMessages(MSG_CHARGE_SUBMIT);
					uiHandler.sendEmptyMessage(MSG_CHARGE_SUBMIT);
					break;
				default:
					break;
			}
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every message this activity schedules is removed, so no queued tick or query touches the
		// views after destruction.
		uiHandler.removeMessages(STATE_RECHARGE_STATE);
		uiHandler.removeMessages(MSG_CHECK_TIMEOUT);
		uiHandler.removeMessages(MSG_CHARGE_SUBMIT);
		uiHandler.removeMessages(MSG_COUNTDOWN);
		workHandler.removeMessages(MSG_SHOW_RESULT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While polling, back is consumed with a toast. Otherwise the activity finishes and
			// the event still goes on to the superclass.
			if (isPolling) {
				showToast("正在查询充值结果...");
				return true;
			}
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
