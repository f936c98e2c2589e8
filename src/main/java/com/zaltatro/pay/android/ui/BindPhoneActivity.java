/*
 * Lets the user bind a phone number to the account, or unbind the bound one, with each confirmed
 * by an SMS code. onCreate wires the views, then queryBindState asks the server for the account
 * state and switches the form between bind mode (bindState 1, editable number) and unbind mode
 * (bindState 2, number shown as text). Request codes are posted on workHandler and handled in
 * handleUiMessage, which calls the API and posts the response as msg.obj under the matching done
 * code on uiHandler. handleWorkMessage handles those done codes, plus the loading and countdown
 * codes, and updates the views. The fields phoneValid, smsCodeEmpty and bindState carry state
 * between these steps and the listeners.
 */
package com.zaltatro.pay.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.request.AccountQueryApi;
import com.zaltatro.pay.android.request.AccountResponse;
import com.zaltatro.pay.android.request.BindMobileApi;
import com.zaltatro.pay.android.request.BindMobileResponse;
import com.zaltatro.pay.android.request.SmsCheckResponse;
import com.zaltatro.pay.android.request.SendSmsApi;
import com.zaltatro.pay.android.request.SendSmsResponse;
import com.zaltatro.pay.android.request.SmsCheckApi;
import com.zaltatro.pay.android.utils.DialogUtils;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.utils.SettingsPrefs;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends LayerTitleActivity {
	/**
	 * Message codes. Request codes 1, 4, 6 and 8 are handled in handleUiMessage, which replies
	 * with the next code up (2, 5, 7, 9). handleWorkMessage handles those replies and codes 3 and
	 * 10.
	 */
	private final int msgSendSms=1;
	private final int msgSendSmsDone=2;
	private final int msgCountdown=3;
	private final int msgBind=4;
	private final int msgBindDone=5;
	private final int msgUnbind=6;
	private final int msgUnbindDone=7;
	private final int msgQueryBind=8;
	private final int msgQueryBindDone=9;
	private final int msgShowLoading=10;
	
	/**
	 * Created by requestSmsCode and set back to null by dismissProgressDialog once the send result
	 * arrives.
	 */
	private android.app.ProgressDialog progressDialog=null;
	private TextView usernameText = null;
	private TextView phoneText = null;
	private TextView smsHintText = null;
	EditText phoneEdit = null;
	EditText smsCodeEdit = null;
	private Button getSmsCodeButton = null;
	private Button bindButton = null;
	private Button cancelButton = null;
	private Button rebindButton = null;
	private Button backToGameButton = null;

	LoadingView loadingView = null;
	LinearLayout successLayout = null;
	LinearLayout scrollLayout = null;
	private ImageView statusFlagImage = null;
	ImageView phoneClearImage = null;
	ImageView smsClearImage = null;
	ImageView phoneCheckImage = null;
	ImageView smsCheckImage = null;
	private TextView statusFlagText = null;

	/**
	 * Set by updatePhoneCheck; in unbind mode it is forced true because the number comes from the
	 * server.
	 */
	boolean phoneValid = false;
	/**
	 * Set by updateSmsCheck; it stays true until the code field holds a non-blank value.
	 */
	boolean smsCodeEmpty = true;

	/**
	 * Seconds left before another code may be requested. It counts down once per second and is
	 * reset to 180 when it reaches zero.
	 */
	private int countdownSeconds = 180;
	/**
	 * 1 means no phone is bound and the number is typed into phoneEdit; 2 means a phone is bound
	 * and shown in phoneText. It starts at 1 and is then set from the query result.
	 */
	int bindState = 1;

	/**
	 * Accepts exactly 11 digits that start with 1 and whose second digit is 3 to 8; the anchors
	 * make find() test the whole string. For example, 13812345678 passes, while 12812345678 and
	 * the 10-digit 1381234567 fail. Null or empty input returns false before the pattern is
	 * compiled.
	 */
	private boolean isValidPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			Pattern pattern = Pattern.compile("^[1][3-8]\\d{9}$");
			Matcher matcher = pattern.matcher(phone);
			return matcher.find();
		}
		return false;
	}

	/**
	 * Looks up each view by name through ResourceIds and attaches its listener. It must run before
	 * queryBindState, which reads usernameText and hides the layouts looked up here.
	 */
	private void initViews() {
		this.loadingView = ((LoadingView) findViewById(ResourceIds.getViewId(this, "pay_loading")));
		this.successLayout = ((LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_summit_successed_layout")));
		this.scrollLayout = ((LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_bind_phone_activity_scrollview")));
		this.backToGameButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_back_to_the_game_button")));
		this.backToGameButton.setOnClickListener(new BindPhoneBackToGameListener(this));

		this.rebindButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_back_to_bind_again")));
		this.rebindButton.setOnClickListener(new BindPhoneRebindClickListener(this));

		// bindState still holds its initial 1 here because the query has not answered yet, so the
		// rebind button starts out visible.
		if (this.bindState == 1) {
			this.rebindButton.setVisibility(View.VISIBLE);
		} else {
			this.rebindButton.setVisibility(View.GONE);
		}

		this.cancelButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_bind_phone_cancel")));
		this.cancelButton.setOnClickListener(new BindPhoneToMobileCardListener(this));
		// The cancel button appears only when the caller passed activity_index_key 8 or 9. A
		// missing extra reads as 10 and hides it.
		if ((getIntent().getIntExtra("activity_index_key", 10) == 8)
				|| (getIntent().getIntExtra("activity_index_key", 10) == 9))
			this.cancelButton.setVisibility(View.VISIBLE);
		else
			this.cancelButton.setVisibility(View.GONE);

		this.phoneText = ((TextView) findViewById(ResourceIds.getViewId(this, "pay_sms_phone_number_text")));
		this.smsHintText = ((TextView) findViewById(ResourceIds.getViewId(this, "pay_summit_get_sms_code_text")));
		this.rebindButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_back_to_bind_again")));
		this.smsCodeEdit = ((EditText) findViewById(ResourceIds.getViewId(this, "pay_sms_phone_edittext")));
		this.smsCodeEdit.addTextChangedListener(new PhoneTextWatcher(this));
		this.smsCodeEdit.setOnFocusChangeListener(new BindPhoneCodeFocusListener(this));
		this.statusFlagText = ((TextView) findViewById(ResourceIds.getViewId(this, "pay_summit_text_flag")));
		this.statusFlagImage = ((ImageView) findViewById(ResourceIds.getViewId(this, "pay_summit_imgae_flag")));

		this.usernameText = ((TextView) findViewById(ResourceIds.getViewId(this, "pay_current_username_text")));
		// The username shown here is also the account name that every request in handleUiMessage
		// sends.
		this.usernameText.setText(getIntent().getStringExtra("extra_username"));
		this.smsCheckImage = ((ImageView) findViewById(ResourceIds.getViewId(this, "pay_sms_code_check")));
		this.phoneCheckImage = ((ImageView) findViewById(ResourceIds.getViewId(this, "pay_sms_phone_check")));
		this.phoneClearImage = ((ImageView) findViewById(ResourceIds.getViewId(this, "pay_sms_phone_clear")));
		this.phoneClearImage.setOnClickListener(new BindPhoneNumberClearListener(this));
		this.smsClearImage = ((ImageView) findViewById(ResourceIds.getViewId(this, "pay_sms_code_clear")));
		this.smsClearImage.setOnClickListener(new BindPhoneCodeClearListener(this));

		this.phoneEdit = ((EditText) findViewById(ResourceIds.getViewId(this, "pay_sms_phone_number_edittext")));
		this.phoneEdit.addTextChangedListener(new SmsPhoneTextWatcher(this));
		this.phoneEdit.setOnFocusChangeListener(new BindPhoneNumberFocusListener(this));
		this.getSmsCodeButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_summit_get_sms_code")));
		this.getSmsCodeButton.setOnClickListener(new SendCodeClickListener(this));

		this.bindButton = ((Button) findViewById(ResourceIds.getViewId(this, "pay_summit_bind_phone")));
		this.bindButton.setOnClickListener(new BindClickListener(this));
	}

	/**
	 * Hides both content layouts, shows the loading view and starts the account query. Any pending
	 * copy of each message is removed first, so at most one of each stays queued and repeated
	 * calls do not stack up queries.
	 */
	private void queryBindState() {
		this.successLayout.setVisibility(View.GONE);
		this.scrollLayout.setVisibility(View.GONE);
		this.uiHandler.removeMessages(msgShowLoading);
		this.uiHandler.sendEmptyMessage(msgShowLoading);

		this.workHandler.removeMessages(msgQueryBind);
		this.workHandler.sendEmptyMessage(msgQueryBind);
	}

	/**
	 * Locks the phone field while the code is sent. It is unlocked when the countdown reaches zero,
	 * or at once when no code was sent, so the number cannot change mid-request.
	 */
	final void requestSmsCode() {
		// The dialog is kept in progressDialog so that the send result can close it through
		// dismissProgressDialog.
		this.progressDialog = DialogUtils.showProgressDialog(this, "提示", "发送中", false, true);
		this.phoneClearImage.setVisibility(View.INVISIBLE);
		this.phoneEdit.setEnabled(false);
		this.workHandler.sendEmptyMessage(msgSendSms);
	}

	/**
	 * In bind mode it checks the typed number with isValidPhone and shows a pass or fail icon. In
	 * unbind mode it marks the number valid without an icon, because it is the bound number from
	 * the server. Any other bindState leaves phoneValid unchanged.
	 */
	final void updatePhoneCheck() {
		if (this.bindState == 1) {
			this.phoneCheckImage.setVisibility(View.VISIBLE);
			if (isValidPhone(this.phoneEdit.getText().toString().trim())) {
				this.phoneValid = true;
				this.phoneCheckImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
						"pay_edittext_success_flag"));
			} else {
				this.phoneValid = false;
				this.phoneCheckImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
						"pay_edittext_fail_flag"));
			}
		} else if (this.bindState == 2) {
			this.phoneValid = true;
		}
	}

	/**
	 * Checks only that the trimmed code is non-empty, not its length or its digits, and sets
	 * smsCodeEmpty and the icon to match.
	 */
	final void updateSmsCheck() {
		this.smsCheckImage.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(this.smsCodeEdit.getText().toString().trim())) {
			this.smsCheckImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
					"pay_edittext_success_flag"));
			this.smsCodeEmpty = false;
		} else {
			this.smsCheckImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
					"pay_edittext_fail_flag"));
			this.smsCodeEmpty = true;
		}
	}

	/**
	 * Setting the field to null after dismiss turns later calls into no-ops. Any exception from
	 * dismiss is printed and not rethrown.
	 */
	void dismissProgressDialog() {
		try {
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case msgSendSms: {
			// In bind mode the code goes to the typed number; otherwise it goes to the bound
			// number shown in phoneText.
			SendSmsResponse response = new SendSmsApi().sendSms(KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId(), this.usernameText.getText().toString().trim(),
					this.bindState == 1 ? this.phoneEdit.getText().toString().trim()
							: this.phoneText.getText().toString().trim());
			Message message = new Message();
			message.what = msgSendSmsDone;
			message.obj = response;
			// Removing any queued result before posting leaves only the newest result pending.
			this.uiHandler.removeMessages(msgSendSmsDone);
			this.uiHandler.sendMessage(message);
			break;
		}

		case msgBind: {
			// The result is a SmsCheckResponse, and the msgBindDone case checks for that type, not a
			// bind-specific response.
			SmsCheckResponse response = new SmsCheckApi().checkSmsCode(KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId(), this.usernameText.getText().toString().trim(),
					this.phoneEdit.getText().toString().trim(), this.smsCodeEdit.getText().toString().trim());
			Message message = new Message();
			message.what = msgBindDone;
			message.obj = response;
			this.uiHandler.removeMessages(msgBindDone);
			this.uiHandler.sendMessage(message);
			break;
		}

		case msgUnbind: {
			// Unbinding sends the bound number from phoneText together with the typed SMS code.
			BindMobileResponse response = new BindMobileApi().unbindMobile(KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId(), this.usernameText.getText().toString().trim(),
					this.phoneText.getText().toString().trim(), this.smsCodeEdit.getText().toString().trim());
			Message message = new Message();
			message.what = msgUnbindDone;
			message.obj = response;
			this.uiHandler.removeMessages(msgUnbindDone);
			this.uiHandler.sendMessage(message);
			break;
		}

		case msgQueryBind: {
			// Queries by username only; the reply decides between bind and unbind mode in the
			// msgQueryBindDone case.
			AccountResponse response = new AccountQueryApi().queryAccount(KugouPayManager.getInstance().getMerchantid(),
					KugouPayManager.getInstance().getAppId(), this.usernameText.getText().toString().trim());
			Message message = new Message();
			message.what = msgQueryBindDone;
			message.obj = response;
			this.uiHandler.removeMessages(msgQueryBindDone);
			this.uiHandler.sendMessage(message);
			break;
		}

		default:
			break;
		}

		// Runs after the switch for every code, so the base class also sees each message.
		super.handleUiMessage(msg);
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
		// Only shows the loading view; queryBindState has already hidden the two layouts.
		case msgShowLoading:
			this.loadingView.setVisibility(View.VISIBLE);
			break;

		case msgSendSmsDone: {
			// The dialog is closed first so that it goes away whatever the outcome.
			dismissProgressDialog();

			if ((msg.obj != null) && ((msg.obj instanceof SendSmsResponse))) {
				SendSmsResponse response = (SendSmsResponse) msg.obj;
				if (response.isSuccess()) {
					// A successful send increments the stored daily count, and the hint shows 5
					// minus that count. After the third send of the day, for example, 5 - 3 leaves
					// 2.
					SettingsPrefs.incrementSmsCodeTimes(this);
					this.smsHintText.setVisibility(View.VISIBLE);
					this.smsHintText.setText("短信验证码已发送(今天剩余" + (5 - SettingsPrefs.getSmsCodeTimes(this)) + "次)");
					this.showToast("发送成功，请等待短信通知");
					this.uiHandler.removeMessages(msgCountdown);
					// Starts the countdown one second later; the phone field stays locked until
					// the countdown ends.
					this.uiHandler.sendEmptyMessageDelayed(msgCountdown, 1000L);
				} else {
					// When the server reports a failure, the number is unlocked for editing at
					// once, since no countdown runs.
					this.phoneClearImage.setVisibility(View.VISIBLE);
					this.phoneEdit.setEnabled(true);
					this.showToast(response.getMessageCn());
				}
			} else {
				// A null or unexpected response is treated as a network failure. This branch also
				// restores the button's enabled state, background and label.
				this.phoneClearImage.setVisibility(View.VISIBLE);
				this.phoneEdit.setEnabled(true);
				this.getSmsCodeButton.setEnabled(true);
				this.getSmsCodeButton.setBackgroundDrawable(this.getResources().getDrawable(
						ResourceIds.getDrawableId(this, "kgpaysdk_mobile_card_seletor")));
				this.getSmsCodeButton.setText("点击获取验证码");
				this.showToast("很抱歉，请检查网络是否正常！");
			}

			break;
		}

		case msgCountdown: {
			// The label shows the value before it is decremented. Starting from 180, the button
			// therefore reads 180 down to 0, one step per second, before it unlocks.
			this.getSmsCodeButton.setText(this.countdownSeconds + "秒后可重新获取验证码");
			if (this.countdownSeconds > 0) {
				this.getSmsCodeButton.setEnabled(false);
				this.getSmsCodeButton.setBackgroundDrawable(this.getResources().getDrawable(
						ResourceIds.getDrawableId(this, "pay_white_button_bg_pressed")));
				this.countdownSeconds -= 1;
				this.uiHandler.removeMessages(msgCountdown);
				this.uiHandler.sendEmptyMessageDelayed(msgCountdown, 1000L);
			} else {
				// At zero the phone field is unlocked, the counter is reset to 180 for the next
				// request and the button is restored. This path returns without calling
				// super.handleWorkMessage, unlike the other cases.
				this.phoneClearImage.setVisibility(View.VISIBLE);
				this.phoneEdit.setEnabled(true);

				this.countdownSeconds = 180;
				this.getSmsCodeButton.setEnabled(true);
				this.getSmsCodeButton.setBackgroundDrawable(this.getResources().getDrawable(
						ResourceIds.getDrawableId(this, "kgpaysdk_mobile_card_seletor")));
				this.getSmsCodeButton.setText("点击获取验证码");
				return;
			}

		}
			break;

		case msgBindDone: {
			// Whatever the result, the form is replaced by the result layout and the loading view
			// is hidden.
			this.successLayout.setVisibility(View.VISIBLE);
			this.scrollLayout.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.GONE);
			if ((msg.obj != null) && ((msg.obj instanceof SmsCheckResponse))) {
				SmsCheckResponse response = (SmsCheckResponse) msg.obj;
				// The rebind button is hidden for every bind outcome; only a successful unbind
				// shows it.
				if (response.isSuccess()) {
					this.rebindButton.setVisibility(View.GONE);
					this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_success_flag"));
					this.statusFlagText.setText("恭喜你成功绑定手机号码！");
				} else {
					this.rebindButton.setVisibility(View.GONE);
					this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_fail_flag"));
					this.statusFlagText.setText(response.getMessageCn());
				}
			} else {
				this.rebindButton.setVisibility(View.GONE);
				this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
						"pay_edittext_fail_flag"));
				this.statusFlagText.setText("网络连接有问题哦~");
			}
			break;
		}
		case msgUnbindDone: {
			this.successLayout.setVisibility(View.VISIBLE);
			this.scrollLayout.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.GONE);

			if ((msg.obj != null) && ((msg.obj instanceof BindMobileResponse))) {
				BindMobileResponse response = (BindMobileResponse) msg.obj;
				if (response.isSuccess()) {
					// After a successful unbind, the rebind button is shown with its rebind label.
					this.rebindButton.setVisibility(View.VISIBLE);
					this.rebindButton.setText("重新绑定");
					this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_success_flag"));
					this.statusFlagText.setText("恭喜你成功解除手机号码绑定！");
				} else {
					this.rebindButton.setVisibility(View.GONE);
					this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_fail_flag"));
					this.statusFlagText.setText(response.getMessageCn());
				}
			} else {
				this.rebindButton.setVisibility(View.GONE);
				this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
						"pay_edittext_fail_flag"));
				this.statusFlagText.setText("网络连接有问题哦~");
			}
			break;
		}

		case msgQueryBindDone: {
			if ((msg.obj != null) && ((msg.obj instanceof AccountResponse))) {
				AccountResponse response = (AccountResponse) msg.obj;
				// A successful query is taken to mean that no phone is bound, so the editable
				// number field is shown and bind mode is entered.
				if (response.isSuccess()) {
					this.successLayout.setVisibility(View.GONE);
					this.scrollLayout.setVisibility(View.VISIBLE);
					this.loadingView.setVisibility(View.GONE);

					this.phoneEdit.setVisibility(View.VISIBLE);
					this.phoneText.setVisibility(View.GONE);
					this.bindButton.setText("立即绑定手机");
					this.bindState = 1;
				} else if (("23".equals(response.getCode())) && (!TextUtils.isEmpty(response.getBindedPhone()))) {
					// Callers that passed 8 or 9 are sent on to the mobile-card or Alipay recharge
					// screen with activity_index_key 1, and this screen calls finishOrBack(false).
					// Here a missing extra defaults to 1, which matches neither value. The
					// bound-mode setup below runs afterwards in every case.
					if (getIntent().getIntExtra("activity_index_key", 1) == 8) {
						Intent intent = new Intent(this, RechargeByMobileCardActivity.class);
						intent.putExtra("activity_index_key", 1);
						intent.putExtra("extra_prev_charge_carrie", getIntent().getIntExtra("extra_prev_charge_carrie", 1));
						launchIntent(true, intent);
						finishOrBack(false);
					} else if (getIntent().getIntExtra("activity_index_key", 1) == 9) {
						Intent intent = new Intent(this, RechargeByAlipayActivity.class);
						intent.putExtra("activity_index_key", 1);
						launchIntent(true, intent);
						finishOrBack(false);
					}

					this.successLayout.setVisibility(View.GONE);
					this.scrollLayout.setVisibility(View.VISIBLE);
					this.loadingView.setVisibility(View.GONE);

					this.phoneEdit.setVisibility(View.GONE);
					this.phoneText.setVisibility(View.VISIBLE);
					this.phoneText.setText(response.getBindedPhone());
					this.bindButton.setText("取消手机绑定");
					this.bindState = 2;
				} else {
					// Any other server answer shows the server's message on the result layout.
					this.successLayout.setVisibility(View.VISIBLE);
					this.scrollLayout.setVisibility(View.GONE);
					this.loadingView.setVisibility(View.GONE);
					this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_fail_flag"));
					this.statusFlagText.setText(response.getMessageCn());
				}
			} else {
				// A missing response or one of an unexpected type is reported as a connection
				// problem, with the rebind button hidden.
				this.rebindButton.setVisibility(View.GONE);
				this.successLayout.setVisibility(View.VISIBLE);
				this.scrollLayout.setVisibility(View.GONE);
				this.loadingView.setVisibility(View.GONE);
				this.statusFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
						"pay_edittext_fail_flag"));
				this.statusFlagText.setText("网络连接有问题哦~");
			}
			break;
		}
		default:
			break;
		}
		super.handleWorkMessage(msg);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A layoutId of 0 is treated as a missing layout: only a toast is shown and no views are
		// wired.
		int layoutId = ResourceIds.getLayoutId(this, "pay_bind_phone_activity");
		if (layoutId != 0) {
			setContentView(layoutId);
			setTitleText("绑定手机-示例平台");
			setContentText("绑定手机号码，保障帐号及充值安全！");

			// initViews must come before queryBindState, which needs the views and the username
			// that initViews sets.
			initViews();
			queryBindState();
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The try also catches the NullPointerException raised when no dialog was ever shown and
		// progressDialog is null.
		try {
			this.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pending requests, countdown ticks and results are removed so that none of them is
		// handled after the activity is destroyed.
		this.workHandler.removeMessages(msgSendSms);
		this.workHandler.removeMessages(msgBind);
		this.workHandler.removeMessages(msgUnbind);
		this.workHandler.removeMessages(msgQueryBind);

		this.uiHandler.removeMessages(msgShowLoading);
		this.uiHandler.removeMessages(msgCountdown);
		this.uiHandler.removeMessages(msgSendSmsDone);
		this.uiHandler.removeMessages(msgBindDone);
		this.uiHandler.removeMessages(msgUnbindDone);
		this.uiHandler.removeMessages(msgQueryBindDone);
	}
}
