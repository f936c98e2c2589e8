/*
 * Lets a phone-verified user set a new password. onCreate takes the user name, time and token from
 * the intent and binds the views. submitNewPassword records the trimmed text, shows the loading
 * view and posts MSG_SUBMIT_PASSWORD. That handler calls resetPassword and sends the result on as
 * MSG_PASSWORD_RESULT, which returns to the form on failure. On success it shows the success
 * layout and posts MSG_BROADCAST. That message updates the cached user when the account matches
 * and broadcasts the new password within this app's package.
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

import com.zaltatro.pay.android.request.SimpleResult;
import com.zaltatro.pay.android.request.ResetPasswordApi;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends LayerTitleActivity {
	private String userName;
	private String unixTime;
	private String token;
	private String newPassword;
	private LoadingView loadingView;
	/**
	 * Set by validateNewPassword. Submission itself checks only that the field is non-empty.
	 */
	private boolean passwordValid = false;
	private final int MSG_SUBMIT_PASSWORD = 1;
	private final int MSG_PASSWORD_RESULT = 2;
	private final int MSG_BROADCAST = 3;

	private void bindViews() {
		scrollLayout = (LinearLayout) findViewById(ResourceIds
				.getViewId(this, "pay_get_forgot_password_scrollview"));
		loginSuccessLayout = (LinearLayout) findViewById(ResourceIds
				.getViewId(this, "pay_layout_login_success"));
		loadingView = (LoadingView) findViewById(ResourceIds
		.getViewId(this, "pay_loading"));

		accountText = (TextView) findViewById(ResourceIds
				.getViewId(this, "pay_get_forgot_password_accout"));
		accountText.setText(userName);

		newPasswordInput = (EditText) findViewById(ResourceIds
				.getViewId(this, "pay_login_phone_number"));
		newPasswordInput.setOnFocusChangeListener(new ResetPasswordFocusListener(this));
		newPasswordInput.addTextChangedListener(new UsernameWatcher(this));

		clearButton = (ImageView) findViewById(ResourceIds
				.getViewId(this, "pay_login_phone_clear"));
		clearButton.setOnClickListener(new ResetPasswordClearListener(this));

		passwordCheckIcon = (ImageView) findViewById(ResourceIds
				.getViewId(this, "pay_login_phone_number_check"));

		submitButton = (Button) findViewById(ResourceIds
				.getViewId(this, "pay_summit_get_password_back_button"));
		submitButton.setOnClickListener(new ResetPasswordSubmitListener(this));

		checkFlagImage = (ImageView) findViewById(ResourceIds
				.getViewId(this, "pay_login_phone_check"));
		successText = (TextView) findViewById(ResourceIds
				.getViewId(this, "pay_login_phone_text"));
		backToLoginButton = (Button) findViewById(ResourceIds
				.getViewId(this, "pay_summit_get_password_button"));
		backToLoginButton.setOnClickListener(new ResetPasswordBackListener(this));
	}

	/**
	 * 校验输入的密码格式并显示结果标记
	 */
	final void validateNewPassword() {
		// The icon is made visible on every validation, and then shows either the success or the
		// fail mark.
		passwordCheckIcon.setVisibility(View.VISIBLE);
		if (isValidPassword(newPasswordInput.getText().toString())) {
			passwordValid = true;
			passwordCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
					"pay_edittext_success_flag"));
		} else {
			passwordValid = false;
			passwordCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
					"pay_edittext_fail_flag"));
		}
	}

	/**
	 * Each of these three leaves exactly one of loading, success and form visible.
	 */
	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loginSuccessLayout.setVisibility(View.GONE);
		scrollLayout.setVisibility(View.GONE);
	}

	private void showSuccess() {
		loadingView.setVisibility(View.GONE);
		loginSuccessLayout.setVisibility(View.VISIBLE);
		scrollLayout.setVisibility(View.GONE);
	}

	private void showForm() {
		loadingView.setVisibility(View.GONE);
		loginSuccessLayout.setVisibility(View.GONE);
		scrollLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleUiMessage(Message uiMsg) {
		switch (uiMsg.what) {
			case MSG_SUBMIT_PASSWORD:
				ResetPasswordApi tokenLoginApi = new ResetPasswordApi();
				int merchantid = KugouPayManager.getInstance().getMerchantid();
				int appId = KugouPayManager.getInstance().getAppId();
				// The trimmed field text goes to resetPassword with the user name, time and token
				// taken from the intent.
				String password = newPasswordInput.getText().toString().trim();
				// The result is returned directly, so this call blocks the handling thread until
				// the request completes.
				SimpleResult result = tokenLoginApi.resetPassword(merchantid, appId, userName, password, unixTime, token);
				Message resultMessage = new Message();
				resultMessage.what = MSG_PASSWORD_RESULT;
				resultMessage.obj = result;
				this.uiHandler.sendMessage(resultMessage);
				// Drops any MSG_SUBMIT_PASSWORD still queued on workHandler, such as one from a
				// second tap.
				workHandler.removeMessages(MSG_SUBMIT_PASSWORD);
				break;
			case MSG_BROADCAST:
				// Cached user data gets the new password only if it is the account that was reset. The
				// broadcast is sent either way.
				UserAccountData userData = KugouPayManager.getInstance().getUserData();
				if (userData != null && TextUtils.equals(userName, userData.getUserName())) {
					userData.setPassword(newPassword);
					KugouPayManager.getInstance().setUserData(userData);
				}

				// setPackage limits delivery to receivers in this app's package. The extras carry
				// the value recorded in newPassword, not the field's current text.
				sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_GET_NEW_PASSWORD").setPackage(getPackageName())
						.putExtra("newPassword", newPassword).putExtra("userName", userName));
				break;
		}
	}

	public boolean submitNewPassword() {
		// The check uses trimmed text, so a field holding only spaces gets the toast and nothing
		// is sent.
		if (!TextUtils.isEmpty(newPasswordInput.getText().toString().trim())) {
			// newPassword is the value the later MSG_BROADCAST hands to cached user data and
			// receivers.
			newPassword = newPasswordInput.getText().toString().trim();
			showLoading();
			workHandler.sendEmptyMessage(MSG_SUBMIT_PASSWORD);
			hideKeyboard(this);
		} else {
			showToast("请输入新的密码，再提交");
		}
		// Returns true in both branches.
		return true;
	}

	public boolean isValidPassword(String password) {
		if (!TextUtils.isEmpty(password)) {
			// The whole string must be 6 to 16 ASCII letters or digits. "abc123" passes, "abc12"
			// (five characters) fails, and "abc 123" fails. The text is not trimmed here, so a
			// trailing space fails validation even though submission trims it.
			Pattern r = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
			Matcher m = r.matcher(password);
			return m.find();
		}
		return false;
	}

	@Override
	protected void handleWorkMessage(Message workMsg) {
		switch (workMsg.what) {
			case MSG_PASSWORD_RESULT:
				// A missing or non-SimpleResult object leaves the screen as it is, still on the
				// loading view.
				if (workMsg.obj != null && workMsg.obj instanceof SimpleResult) {
					SimpleResult result = (SimpleResult) workMsg.obj;
					if (result == null || !result.isSuccess()) {
						showForm();
						showToast("密码设置错误！");
						return;
					}
					// The prompt from the response is shown as it comes back.
					showToast(result.getPrompt());
					showSuccess();
					setContentText("验证绑定手机号码，轻松找回密码！");
					checkFlagImage.setImageResource(ResourceIds.getDrawableId(getApplicationContext(),
							"pay_edittext_success_flag"));
					workHandler.removeMessages(MSG_BROADCAST);
					// The cache update and broadcast happen only after a successful reset.
					workHandler.sendEmptyMessage(MSG_BROADCAST);
					showSuccess();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutResId = ResourceIds.getLayoutId(this, "pay_get_forgot_password_activity");
		if (layoutResId != 0) {
			setContentView(layoutResId);
			setTitleText("取回密码-星河游戏");
			setContentText("已通过手机验证，立即设置新登录密码！");
			// These extras come from the previous step. Any missing one stays null and is passed
			// to resetPassword unchanged.
			userName = getIntent().getStringExtra("mUserName");
			unixTime = getIntent().getStringExtra("unixtime");
			token = getIntent().getStringExtra("token");
			bindViews();
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHandler.removeMessages(MSG_PASSWORD_RESULT);
	}

	private LinearLayout scrollLayout = null;
	private LinearLayout loginSuccessLayout = null;

	private TextView accountText = null;
	EditText newPasswordInput = null;
	ImageView clearButton = null;
	ImageView passwordCheckIcon = null;
	private Button submitButton = null;

	private ImageView checkFlagImage = null;
	private TextView successText = null;
	private Button backToLoginButton = null;
}
