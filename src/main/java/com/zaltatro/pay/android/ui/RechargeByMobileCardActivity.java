/*
 * Runs a screen for paying with a prepaid phone top-up card. The user picks one of three carriers,
 * picks a face value from that carrier's list, and types a card number and password that are
 * checked against digit counts set per carrier. selectCarrier swaps the amount list and clears the
 * inputs, and the validators read the shared carrierType field that it sets. Coin queries and
 * recharge submissions run in queryCoins and submitCharge under the MSG_QUERY_COINS and
 * MSG_SUBMIT_RECHARGE codes. Each posts its reply to uiHandler under a result code that
 * handleWorkMessage turns into tips, toasts or a launch of the result screen.
 */
package com.zaltatro.pay.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.pay.android.request.GameInfoResponse;
import com.zaltatro.pay.android.request.GameInfoApi;
import com.zaltatro.pay.android.request.RechargeApi;
import com.zaltatro.pay.android.request.RechargeResponse;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.regex.Pattern;

/**
 * Carrier ids are 1, 2 and 3 throughout, matching the three carrier buttons; any other value
 * leaves the validators with no pattern and getCarrierName with null.
 */
public class RechargeByMobileCardActivity extends LayerTitleActivity {

	/** 根据不同的运营商类型显示不同的金额列表 */
	MobileCardMoneyAdapter amountAdapter;
	/** 金额列表 */
	private GridView amountGrid;
	/** 选中中国移动 */
	private Button chinaMobileButton;
	/** 选中中国联通 */
	private Button chinaUnicomButton;
	/** 选中中国电信 */
	private Button chinaTelecomButton;
	/** 提交充值 */
	private Button submitButton;
	/** 充值结果提示语 */
	private TextView tipText;
	/** 充值说明提示语 */
	private TextView longTipText;
	/** 充值卡号 */
	EditText cardNumberEdit;
	/** 充值密码 */
	EditText cardPasswordEdit;
	/** 清除卡号的按钮 */
	ImageView cardNumberClear;
	/** 清除充值密码的按钮 */
	ImageView cardPasswordClear;
	/** 显示卡号是否符合定义 */
	ImageView cardNumberCheck;
	/** 显示充值密码用是否符合定义 */
	ImageView cardPasswordCheck;
	/** 充值输入界面界面 */
	ScrollView inputPanel;
	/** 充值过程中的加载界面 */
	private LoadingView loadingView;
	/** 标记是否显示查询到的游戏币数量 */
	boolean queryPending;
	/** 显示游戏币数量后被重置的标记 */
	boolean gainedCoinsShown;
	/** 标记是否正在充值 */
	boolean rechargeInProgress;
	/** 选择金额界面 */
	private LinearLayout selectPanel;
	/** 充值提示 */
	private LinearLayout tipsBar;

	/**
	 * Served as dialog id 1 by onCreateDialog; its text is rebuilt in onPrepareDialog each time
	 * that dialog is shown.
	 */
	private MessageDialog messageDialog;
	/** 已经发起查询请求 */
	private boolean queryRunning;
	/** 已经发起充值请求 */
	private boolean rechargeRunning;
	/** 订单号 */
	private String orderId;
	/** 订单状态 */
	private String resultCode;
	/** 卡号是否符合定义 */
	boolean cardNumberValid;
	/** 密码是否符合定义 */
	boolean cardPasswordValid;

	/**
	 * handleUiMessage handles MSG_QUERY_COINS and MSG_SUBMIT_RECHARGE, and onDestroy removes those
	 * two from workHandler; the other codes are handled in handleWorkMessage.
	 */
	private final int MSG_QUERY_COINS = 1;

	private final int MSG_COINS_RESULT = 2;

	private final int MSG_SHOW_LOADING = 3;

	private final int MSG_SUBMIT_RECHARGE = 4;

	private final int MSG_RECHARGE_RESULT = 5;

	private final int MSG_NETWORK_ERROR = 6;

	/**
	 * These extra keys go to RechargeResultActivity on success, and PREV_CARRIER_EXTRA is also
	 * read back in initViews to preselect a carrier.
	 */
	private final String ORDER_ID_EXTRA = "extra_order_id";

	private final String CHARGE_TYPE_EXTRA = "extra_charge_type";

	private final String RESULT_CODE_EXTRA = "extra_result_code";

	private final String PREV_CARRIER_EXTRA = "extra_prev_charge_carrie";
	/**
	 * 各运营商不同金额列表
	 */
	private int[] mobileAmounts = { 10, 20, 30, 50, 100, 200, 300, 500 };

	/**
	 * Face values follow the carrier order 1, 2, 3; the chosen value is sent to the server times
	 * 100, so 50 is sent as 5000.
	 */
	private int[] unicomAmounts = { 20, 30, 50, 100, 200, 300, 500 };

	private int[] telecomAmounts = { 20, 30, 50, 100 };
	/** 充值面值金额的索引 */
	int selectedAmountIndex = -1;

	/**
	 * Used by initViews when the launching intent carries no PREV_CARRIER_EXTRA.
	 */
	private final int initialCarrier = 1;
	/** 充值的类型 */
	private int carrierType = 1;
	/** 选中的金额数量 */
	int selectedAmount = 0;
	/** 玩家获取到的游戏币数量 */
	private String gainedCoins = null;

	/**
	 * Cleared in onDestroy after pending messages are removed.
	 */
	public boolean isActive = true;

	/**
	 * Starts true, so the first failed coin query shows its toast.
	 */
	public boolean networkErrorShown = true;

	/**
	 * Synchronized with submitCharge on the activity, so a coin query and a recharge never run
	 * their network calls at the same time.
	 */
	private synchronized void queryCoins() {
		if (!queryRunning) {
			// Remembered so the reply is posted only if the selected amount is unchanged when the
			// call returns; a stale reply for an older amount is dropped with no message at all.
			int oldCharge = selectedAmount;
			// Set before the request and cleared by the MSG_QUERY_COINS handler after this method
			// returns; a second query meanwhile gets MSG_NETWORK_ERROR instead.
			queryRunning = true;

			GameInfoResponse gameInfo = null;
			int merchantid = KugouPayManager.getInstance().getMerchantid();
			int appId = KugouPayManager.getInstance().getAppId();
			int gameId = KugouPayManager.getInstance().getClient().getGameId();
			// Blocking call; the amount is the face value times 100, and 28 is the same value
			// later sent as CHARGE_TYPE_EXTRA.
			gameInfo = new GameInfoApi().getGameInfo(merchantid, appId, gameId,
					selectedAmount * 100, 28);

			Message msg = new Message();

			if (oldCharge == selectedAmount) {
				msg.what = MSG_COINS_RESULT;
				msg.obj = gameInfo;
				uiHandler.sendMessage(msg);
			}
		} else {
			uiHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}
	}

	/**
	 * 根据充值类型显示不同充值面额和提示图片
	 */
	void selectCarrier(int carrierId) {
		// Both backgrounds are loaded up front because each case gives one button the pressed look
		// and the other two the normal one.
		int bgPressed = ResourceIds.getDrawableId(this, "pay_mobile_card_bg_pressed");
		Drawable pressedDrawable = getResources().getDrawable(bgPressed);
		int bgNormal = ResourceIds.getDrawableId(this, "pay_mobile_card_bg");
		Drawable normalDrawable = getResources().getDrawable(bgNormal);

		// 每次切换运营商时初始化输入内容
		cardPasswordCheck.setVisibility(View.INVISIBLE);
		// Hiding both check icons and clearing the fields matters because the digit rules change
		// with the carrier, so an old result would be wrong.
		cardNumberCheck.setVisibility(View.INVISIBLE);
		setTipText("请选择充值卡面值");
		cardNumberEdit.setText("");
		cardPasswordEdit.setText("");
		// Clearing this makes a coin reply still in flight show the default tip instead of a coin
		// count for the old carrier.
		queryPending = false;

		switch (carrierId) {
		case 1:
			carrierType = 1;
			chinaMobileButton.setBackgroundDrawable(pressedDrawable);
			chinaUnicomButton.setBackgroundDrawable(normalDrawable);
			chinaTelecomButton.setBackgroundDrawable(normalDrawable);
			chinaMobileButton.setTextColor(Color.WHITE);
			chinaUnicomButton.setTextColor(Color.parseColor("#ff4B9813"));
			chinaTelecomButton.setTextColor(Color.parseColor("#ff4B9813"));
			// -1 means no face value is chosen in the new list, since an old index could point
			// past the end of a shorter list (telecom has 4 values, mobile has 8).
			selectedAmountIndex = -1;
			amountAdapter.setMoneyValues(mobileAmounts);

			break;
		case 2:
			carrierType = 2;
			chinaMobileButton.setBackgroundDrawable(normalDrawable);
			chinaUnicomButton.setBackgroundDrawable(pressedDrawable);
			chinaTelecomButton.setBackgroundDrawable(normalDrawable);
			chinaMobileButton.setTextColor(Color.parseColor("#ff4B9813"));
			chinaUnicomButton.setTextColor(Color.WHITE);
			chinaTelecomButton.setTextColor(Color.parseColor("#ff4B9813"));
			selectedAmountIndex = -1;
			amountAdapter.setMoneyValues(unicomAmounts);
			break;
		case 3:
			carrierType = 3;
			chinaMobileButton.setBackgroundDrawable(normalDrawable);
			chinaUnicomButton.setBackgroundDrawable(normalDrawable);
			chinaTelecomButton.setBackgroundDrawable(pressedDrawable);
			chinaMobileButton.setTextColor(Color.parseColor("#ff4B9813"));
			chinaUnicomButton.setTextColor(Color.parseColor("#ff4B9813"));
			chinaTelecomButton.setTextColor(Color.WHITE);
			selectedAmountIndex = -1;
			amountAdapter.setMoneyValues(telecomAmounts);
			break;
		}

		// Runs for every carrierId, including one outside 1 to 3, which clears the inputs but
		// keeps the previous buttons and list.
		amountAdapter.notifyDataSetInvalidated();

	}

	/**
	 * 判断输入的卡号是否正确
	 * 
	 * @param cardNumber
	 *            输入的卡号
	 * @return true 表示卡号符合规范
	 */
	private boolean isValidCardNumber(String cardNumber) {
		if (TextUtils.isEmpty(cardNumber)) {
			return false;
		}

		Pattern pattern = null;

		// Digit counts by carrier: 1 needs 17, 2 needs 15 and 3 needs 19. For example, a 17-digit
		// number passes for carrier 1 but fails for carrier 2.
		switch (carrierType) {
		case 1:
			pattern = Pattern.compile("^\\d{17}$");
			break;
		case 2:
			pattern = Pattern.compile("^\\d{15}$");
			break;
		case 3:
			pattern = Pattern.compile("^\\d{19}$");
			break;
		}

		// The ^ and $ anchors make find() match only the whole string, so extra characters, spaces
		// or letters fail.
		return pattern != null && pattern.matcher(cardNumber).find();
	}

	/**
	 * 执行充值操作
	 */
	private synchronized void submitCharge() {
		// A second submit while one is running is silently dropped; the flag is cleared only by
		// the MSG_RECHARGE_RESULT handler.
		if (!rechargeRunning) {
			rechargeRunning = true;

			int merchantid = KugouPayManager.getInstance().getMerchantid();
			int appId = KugouPayManager.getInstance().getAppId();
			int gameId = KugouPayManager.getInstance().getClient().getGameId();
			int serverId = KugouPayManager.getInstance().getClient()
					.getServerId();
			String role = KugouPayManager.getInstance().getClient().getRole();
			// Card data is read from the fields at submit time, after the validators last ran, so
			// the sent values are whatever the fields hold now.
			String cardNumber = cardNumberEdit.getText().toString();
			String cardPassword = cardPasswordEdit.getText().toString();

			RechargeResponse rechargeResponse = null;

			// A new out order id is created before the user check, so one is made even when no
			// request is sent.
			String outOrderId = KugouPayManager.getInstance().getClient()
					.createNewOutOrderId();
			UserAccountData userData = KugouPayManager.getInstance()
					.getUserData();
			// Without a registered user no recharge is requested; the empty reply clears the flags
			// and the loading view, and shows the network toast.
			if (userData == null || !userData.isRegistered()) {
				uiHandler.sendEmptyMessage(MSG_RECHARGE_RESULT);
				return;
			}

			String nickName = userData.getNickName();

			// Blocking call that sends the face value times 100, the carrier id and the raw card
			// number and password.
			rechargeResponse = new RechargeApi().recharge(merchantid, appId,
					nickName, outOrderId, gameId, serverId, 1, selectedAmount*100,
					28, role, carrierType,
					cardNumber, cardPassword, KugouPayManager.getInstance()
							.getClient().getExtendParams());

			Message msg = new Message();
			// The recharge reply travels as MSG_RECHARGE_RESULT; that handler treats both success
			// and failure, and a null rechargeResponse shows the network toast.
			msg.what = MSG_RECHARGE_RESULT;
			msg.obj = rechargeResponse;
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * 显示充值等待效果
	 */
	private void showRechargeLoading() {
		loadingView.setVisibility(View.VISIBLE);
		// Paired with hideSelectPanel in the MSG_SHOW_LOADING handler, so the loading view
		// replaces the input panels.
		loadingView.setMessage("充值中，请稍后");
		tipsBar.setVisibility(View.VISIBLE);
		setContentText("正在为您充值，请勿关闭手机！");
	}

	/**
	 * 隐藏充值等待效果
	 */
	private void hideRechargeLoading() {
		// Undoes showRechargeLoading; MSG_RECHARGE_RESULT calls it before showSelectPanel so the
		// inputs come back after any reply.
		tipsBar.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 判断输入的充值密码是否正确
	 * 
	 * @param cardPassword
	 *            输入的密码
	 * @return true 表示密码符合规范
	 */
	private boolean isValidCardPassword(String cardPassword) {
		if (TextUtils.isEmpty(cardPassword)) {
			return false;
		}

		Pattern pattern = null;

		// Password digit counts by carrier: 1 needs 18, 2 needs 19 and 3 needs 18, checked the
		// same way as the card number.
		switch (carrierType) {
		case 1:
			pattern = Pattern.compile("^\\d{18}$");
			break;
		case 2:
			pattern = Pattern.compile("^\\d{19}$");
			break;
		case 3:
			pattern = Pattern.compile("^\\d{18}$");
			break;
		}

		return pattern != null && pattern.matcher(cardPassword).find();
	}

	/**
	 * 隐藏选择充值金额和充值输入界面
	 */
	private void hideSelectPanel() {
		selectPanel.setVisibility(View.GONE);
		inputPanel.setVisibility(View.GONE);
	}

	private void showGainedCoins(String payStatus) {
		// The coin text is kept in gainedCoins so the confirm dialog can repeat it in
		// onPrepareDialog.
		tipText.setText(Html.fromHtml("获得游戏币：<font color=#FE8E35>" + payStatus
				+ "</font>"));
		gainedCoins = payStatus;
		gainedCoinsShown = false;
	}

	/**
	 * 显示选择充值金额和充值输入界面
	 */
	private void showSelectPanel() {
		selectPanel.setVisibility(View.VISIBLE);
		inputPanel.setVisibility(View.VISIBLE);
	}

	final void setTipText(String text) {
		tipText.setText(text);
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		// Every lookup below goes through ResourceIds by name, and each listener gets this
		// activity so it can reach the package-visible fields.
		backButton.setOnClickListener(new MobileCardCloseListener(this));

		tipsBar = (LinearLayout) findViewById(ResourceIds
				.getViewId(this, "pay_common_tips_bar_and_hide"));
		selectPanel = (LinearLayout) findViewById(ResourceIds.getViewId(this,
				"pay_select_charge_layout"));
		inputPanel = (ScrollView) findViewById(ResourceIds.getViewId(this,
				"pay_input_charge_layout"));
		tipText = (TextView) findViewById(ResourceIds.getViewId(this,
				"pay_recharge_tips"));
		longTipText = (TextView) findViewById(ResourceIds.getViewId(this,
				"pay_long_recharge_tips"));
		longTipText
				.setText(Html
						.fromHtml("<p>1.请您选择<font color=#FE8E35>正确的充值卡金额</font>，以免造成充值失败或卡内资金损失,由此造成的损失由用户自行承担,云雀公司不承担任何责任！<p />2.支持中国移动发行的全国通用手机话费充值卡,中国联通发行的全国通用的<font color=#FE8E35>一卡充</font>手机话费充值卡。 </p>"));

		amountGrid = (GridView) findViewById(ResourceIds.getViewId(this,
				"recharge_grid_seletor"));
		// amountAdapter must already exist here; onCreate builds it with the mobile list before
		// calling initViews.
		amountGrid.setAdapter(amountAdapter);
		amountGrid
				.setOnItemClickListener(new MobileCardItemClickListener(this));

		chinaMobileButton = (Button) findViewById(ResourceIds.getViewId(this,
				"pay_use_china_mobile"));
		chinaMobileButton.setOnClickListener(new MobileCardTabOneListener(
				this));

		chinaUnicomButton = (Button) findViewById(ResourceIds.getViewId(this,
				"pay_use_china_unicom"));
		chinaUnicomButton.setOnClickListener(new MobileCardTabTwoListener(this));

		chinaTelecomButton = (Button) findViewById(ResourceIds.getViewId(this,
				"pay_use_china_telecom"));
		chinaTelecomButton.setOnClickListener(new MobileCardTabThreeListener(
				this));

		cardNumberEdit = (EditText) findViewById(ResourceIds.getViewId(this,
				"pay_rechargecard_number"));
		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
		cardNumberEdit
				.setOnFocusChangeListener(new RechargeByMobileCardFocusListener(this));

		// 初始化卡号清除按钮
		cardNumberClear = (ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_rechargecard_number_clear"));
		cardNumberClear
				.setOnClickListener(new RechargeByMobileCardClearNumberListener(this));

		cardPasswordEdit = (EditText) findViewById(ResourceIds.getViewId(this,
				"pay_rechargecard_password"));
		cardPasswordEdit.addTextChangedListener(new CardPasswordWatcher(this));
		cardPasswordEdit
				.setOnFocusChangeListener(new RechargeByMobileCardPasswordFocusListener(
						this));

		cardPasswordClear = (ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_rechargecard_password_clear"));
		cardPasswordClear
				.setOnClickListener(new RechargeByMobileCardClearCardListener(
						this));

		cardNumberCheck = (ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_rechargecard_number_check"));
		cardPasswordCheck = (ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_rechargecard_password_check"));

		submitButton = (Button) findViewById(ResourceIds.getViewId(this,
				"pay_summit_recharge_button"));
		submitButton
				.setOnClickListener(new RechargeByMobileCardSubmitListener(this));

		// 初始化充值等待效果
		loadingView = (LoadingView) findViewById(ResourceIds.getViewId(this,
				"pay_loading"));

		// Restores the carrier sent back through PREV_CARRIER_EXTRA; a value outside 1 to 3 skips
		// selectCarrier and leaves the mobile list from onCreate with no pattern for the
		// validators.
		carrierType = getIntent().getIntExtra(PREV_CARRIER_EXTRA,
				initialCarrier);

		switch (carrierType) {
		case 1:
			selectCarrier(1);
			break;
		case 2:
			selectCarrier(2);
			break;
		case 3:
			selectCarrier(3);
			break;
		}

	}

	/**
	 * 根据充值类型，获取更新话费充值对话框中的显示充值类型
	 */
	private String getCarrierName() {
		// Stays null for an unknown carrier, and string concatenation in onPrepareDialog then
		// shows the word null.
		String carrierName = null;

		switch (carrierType) {
		case 1:
			carrierName = "中国移动";
			break;
		case 2:
			carrierName = "中国联通";
			break;
		case 3:
			carrierName = "中国电信";
			break;
		}

		return carrierName;
	}

	/**
	 * Runs the number check before the password check; each shows its own success or fail icon and
	 * sets its flag.
	 */
	final void validateInputs() {
		validateCardNumber();
		validateCardPassword();
	}

	final void validateCardNumber() {
		// The icon is made visible before the check so an empty field also shows the fail flag.
		cardNumberCheck.setVisibility(View.VISIBLE);
		String cardNumber = cardNumberEdit.getText().toString();
		if (isValidCardNumber(cardNumber)) {
			cardNumberValid = true;
			cardNumberCheck
					.setImageResource(ResourceIds.getDrawableId(
							getApplicationContext(),
							"pay_edittext_success_flag"));
		} else {
			cardNumberValid = false;
			cardNumberCheck
					.setImageResource(ResourceIds.getDrawableId(
							getApplicationContext(),
							"pay_edittext_fail_flag"));
		}
	}

	final void validateCardPassword() {
		cardPasswordCheck.setVisibility(View.VISIBLE);
		String password = cardPasswordEdit.getText().toString();
		if (isValidCardPassword(password)) {
			cardPasswordValid = true;
			cardPasswordCheck
					.setImageResource(ResourceIds.getDrawableId(
							getApplicationContext(),
							"pay_edittext_success_flag"));
		} else {
			cardPasswordValid = false;
			cardPasswordCheck
					.setImageResource(ResourceIds.getDrawableId(
							getApplicationContext(),
							"pay_edittext_fail_flag"));
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		switch (msg.what) {
		case MSG_QUERY_COINS: {
			queryCoins();
			// Cleared only after queryCoins returns, because the call blocks; this also runs when
			// queryCoins found a query already running and only posted MSG_NETWORK_ERROR.
			queryRunning = false;
			break;
		}
		case MSG_SUBMIT_RECHARGE: {
			submitCharge();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		super.handleWorkMessage(msg);
		switch (msg.what) {
		case MSG_COINS_RESULT: {
			// A null obj, which is how queryCoins passes on a failed call, falls to the retry
			// branch below.
			if (msg.obj != null && msg.obj instanceof GameInfoResponse) {
				GameInfoResponse gameInfo = (GameInfoResponse) msg.obj;
				if (gameInfo.isSuccess()) {
					// queryPending decides whether a successful reply is shown; after
					// selectCarrier clears it, the reply only restores the default tip.
					if (queryPending) {
						showGainedCoins(gameInfo.getMoney());
					} else {
						setTipText("请选择充值卡面值");
					}
				} else {
					// Only a reply the server marks as failed shows this tip; no retry is started
					// for it.
					setTipText("查询失败");
				}
			} else {
				// Each failed query starts a new CardCoinQueryRetryThread with this activity.
				new CardCoinQueryRetryThread(this).start();
				// The retry thread starts on every failed query, but the toast shows only
				// once, because this clears networkErrorShown.
				if (networkErrorShown) {
					networkErrorShown = false;
					showToast("网络连接失败~");
				}
			}
			break;
		}
		case MSG_SHOW_LOADING: {
			showRechargeLoading();
			hideSelectPanel();
			break;
		}
		case MSG_RECHARGE_RESULT: {
			// Cleared first so another submit, and the back key, are possible whatever the reply holds.
			rechargeRunning = false;
			rechargeInProgress = false;

			hideRechargeLoading();
			showSelectPanel();

			if (msg.obj != null && msg.obj instanceof RechargeResponse) {
				// Repeats the clear above, so it changes nothing on this path.
				rechargeRunning = false;
				RechargeResponse rechargeResponse = (RechargeResponse) msg.obj;
				if (rechargeResponse.isSuccess()) {
					// Called before the intent is built, and launchIntent then opens
					// RechargeResultActivity.
					finishOrBack(true);
					orderId = rechargeResponse.getOrderId();
					resultCode = rechargeResponse.getResultCode();

					Intent intent = new Intent(this,
							RechargeResultActivity.class);
					// Value 8 is passed under activity_index_key, and 28 matches the value sent
					// with the query and the recharge.
					intent.putExtra("activity_index_key", 8);
					intent.putExtra(RESULT_CODE_EXTRA, resultCode);
					intent.putExtra(CHARGE_TYPE_EXTRA, 28);
					intent.putExtra(ORDER_ID_EXTRA, orderId);
					intent.putExtra(PREV_CARRIER_EXTRA, carrierType);
					launchIntent(true, intent);
				} else {
					// A reply that is not a success asks the user to submit again, which works
					// because the running flags were cleared above.
					showToast("提交充值信息失败，请再提交一次。");
				}
			} else {
				showToast("网络连接失败~");
			}
			break;
		}
		case MSG_NETWORK_ERROR: {
			// Posted when queryCoins finds another query already running.
			showToast("网络连接有问题哦~");
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layoutId = ResourceIds.getLayoutId(this, "pay_recharge_by_mobile_card_activity");

		// A missing layout stops onCreate before initViews, so the views, adapter and dialog stay
		// unset.
		if (layoutId != 0) {
			setContentView(layoutId);
		} else {
			showToast("请检查当前布局文件是否存在");
			return;
		}

		setTitleText("充值中心-云雀游戏");
		// Created with the mobile list so the grid has data before initViews calls selectCarrier.
		amountAdapter = new MobileCardMoneyAdapter(this, mobileAmounts);

		initViews();
		setTipText("请选择充值卡面值");

		messageDialog = new MessageDialog(this);
		int newLayoutId = ResourceIds.getLayoutId(this, "pay_message_dialog_activity");

		// Without this layout the dialog still exists but gets no content and no OK listener.
		if (newLayoutId != 0) {
			messageDialog.setContentView(newLayoutId);
			messageDialog
					.setOkListener(new MobileCardConfirmDialogListener(this));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			// Id 1 always returns the one dialog built in onCreate, so its text must be refreshed
			// in onPrepareDialog.
			return messageDialog;
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending replies and requests are removed so none runs against the destroyed screen;
		// MSG_NETWORK_ERROR is not removed here.
		uiHandler.removeMessages(MSG_RECHARGE_RESULT);
		uiHandler.removeMessages(MSG_COINS_RESULT);
		uiHandler.removeMessages(MSG_SHOW_LOADING);
		workHandler.removeMessages(MSG_SUBMIT_RECHARGE);
		workHandler.removeMessages(MSG_QUERY_COINS);
		isActive = false;

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is checked; other keys go straight to the parent class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 确保充值过程中用户不可中断
			if (rechargeInProgress) {
				showToast("请不要中断充值过程哦~");
				// Returning true consumes the back key, so the screen stays until
				// MSG_RECHARGE_RESULT clears rechargeInProgress.
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			String carrierName = getCarrierName();
			// Example: carrier 2 with a 50 face value and a coin reply of 500 gives a carrier line
			// for China Unicom, an amount line of 50 yuan and a coin line of 500.
			int amount = selectedAmount;
			// Null until showGainedCoins has run, in which case the dialog shows null for the
			// coins.
			String gainedCoins = this.gainedCoins;

			messageDialog
					.setMessage("充值卡类型：" + carrierName + "\n充值金额：" + amount
							+ "元\n您将获得：" + gainedCoins
							+ "\n\n请确保“充值卡的真实面额”与选择的“充值金额”是否一致，以免出现充值不到账的问题！");
			break;

		default:
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	/**
	 * A Handler built with no looper argument binds to the thread that creates the activity, and
	 * the task is built around this activity.
	 */
	Handler scrollHandler = new Handler();
	Runnable scrollToTopTask = new MobileCardScrollToTopTask(this);
}
