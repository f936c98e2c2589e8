/*
 * Lets a logged-in, registered user change the account password. The form validates the new
 * password, submit queues message 1, handleUiMessage calls PasswordService.changePassword and
 * posts the PlainResponse back as message 1 on uiHandler, and handleWorkMessage shows the result.
 * The submitting flag blocks repeat submissions until that reply arrives. The form, the loading
 * view and the success panel are shown one at a time through showForm, showLoading and
 * showSuccess, and on success the current account's password is replaced and stored back through
 * setUserData.
 */
package com.zaltatro.pay.android.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.request.PasswordService;
import com.zaltatro.pay.android.request.PlainResponse;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyUserPasswordActivity extends LayerTitleActivity {

	EditText originalPasswordInput;
	EditText newPasswordInput;

	ImageView originalPasswordClear;
	ImageView newPasswordClear;
	ImageView newPasswordCheck;

	/**
	 * True from a queued change-password request until its reply is handled; submit refuses to
	 * send while it is set.
	 */
	private boolean submitting;
	private Button submitButton;
	private Button backToGameButton;
	/**
	 * Both must be true for submit to send; submit re-checks only newValid itself, so
	 * originalValid keeps whatever value it last received.
	 */
	boolean originalValid;
	boolean newValid;

	private TextView currentUsernameView;
	private TextView tipsView;

	private LinearLayout formLayout;
	private LinearLayout successLayout;
	private LoadingView loadingView;

	private final int defaultMode = 1;
	private final int secondMode = 1;

	/**
	 * Finds views by resource name and attaches listeners; it must follow setContentView. The
	 * current nickname is shown only when an account exists.
	 */
	private void initViews() {
		tipsView = ((TextView) findViewById(ResourceIds.getViewId(this,
				"pay_modify_user_password_tips")));
		formLayout = ((LinearLayout) findViewById(ResourceIds.getViewId(this,
				"pay_modify_user_password_scrollview")));
		successLayout = ((LinearLayout) findViewById(ResourceIds.getViewId(
				this, "pay_summit_successed_layout")));
		loadingView = ((LoadingView) findViewById(ResourceIds.getViewId(this,
				"pay_loading")));

		loadingView.setMessage("正在操作，请稍候...");
		currentUsernameView = ((TextView) findViewById(ResourceIds.getViewId(
				this, "pay_current_username_text")));
		originalPasswordInput = ((EditText) findViewById(ResourceIds
				.getViewId(this, "pay_original_password")));
		originalPasswordClear = ((ImageView) findViewById(ResourceIds
				.getViewId(this, "pay_original_password_clear")));
		newPasswordInput = ((EditText) findViewById(ResourceIds.getViewId(this,
				"pay_repet_password")));
		newPasswordClear = ((ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_repet_password_clear")));
		newPasswordCheck = ((ImageView) findViewById(ResourceIds.getViewId(
				this, "pay_repet_password_check")));
		submitButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_summit_modify_user_password_button")));
		backToGameButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_back_to_the_game_button")));

		UserAccountData user = KugouPayManager.getInstance().getUserData();
		if (user != null) {
			currentUsernameView.setText(user.getNickName());
		}
		originalPasswordInput
				.addTextChangedListener(new OriginalPasswordWatcher(
						this));
		originalPasswordInput
				.setOnFocusChangeListener(new OriginalPasswordFocusListener(
						this));
		originalPasswordClear
				.setOnClickListener(new ModifyPasswordFieldClearListener(
						this));
		newPasswordInput
				.addTextChangedListener(new NewPasswordWatcher(
						this));
		newPasswordInput
				.setOnFocusChangeListener(new ModifyPasswordFocusListener(
						this));
		newPasswordClear
				.setOnClickListener(new ModifyPasswordClearListener(
						this));
		submitButton
				.setOnClickListener(new ModifyPasswordSubmitListener(
						this));
		backToGameButton
				.setOnClickListener(new ModifyPasswordBackToGameListener(
						this));
	}

	/**
	 * Same rule as the login screen: 6 to 16 ASCII letters or digits across the whole string, so
	 * "pass12" passes while "pass1" and "pass-12" fail.
	 */
	boolean isValidPassword(String password) {
		if (!TextUtils.isEmpty(password)) {
			Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
			Matcher matcher = pattern.matcher(password);
			return matcher.find();
		}
		return false;
	}

	/**
	 * Updates the icon and newValid, then calls refreshTips so the tip line always matches the
	 * latest check.
	 */
	final void checkNewPassword() {
		newPasswordCheck.setVisibility(View.VISIBLE);

		if (isValidPassword(newPasswordInput.getText().toString())) {
			newValid = true;
			newPasswordCheck.setImageResource(ResourceIds.getDrawableId(
					getApplicationContext(), "pay_edittext_success_flag"));
		} else {
			newValid = false;
			newPasswordCheck.setImageResource(ResourceIds.getDrawableId(
					getApplicationContext(), "pay_edittext_fail_flag"));
		}

		refreshTips();
	}

	/**
	 * An invalid new password shows the "new password format is incorrect" tip; a valid one hides
	 * the line.
	 */
	private void refreshTips() {
		if (newValid) {
			hideTips();
		} else
			showTips("新密码格式不正确");
	}

	private void hideTips() {
		tipsView.setVisibility(View.GONE);
	}

	private void showTips(String tips) {
		tipsView.setVisibility(View.VISIBLE);
		tipsView.setText(tips);
	}

	/**
	 * Checks run in order: a missing or unregistered account gets "please log in first", a request
	 * in flight gets the "in progress" toast, and only then is the new password validated and, if
	 * both flags hold, the loading view shown and message 1 queued after removing any pending one.
	 */
	final synchronized void submit() {
		UserAccountData user = KugouPayManager.getInstance().getUserData();
		if ((user == null) || (!user.isRegistered())) {
			showToast("请先登录");
			return;
		}
		if (submitting) {
			showToast("正在操作，请稍候...");
			return;
		}
		checkNewPassword();

		hideKeyboard(this);

		if (originalValid && newValid) {
			submitting = true;
			showLoading();

			workHandler.removeMessages(1);
			workHandler.sendEmptyMessage(1);
		} else {
			showToast("请输入正确的数据！");
		}
	}

	private void showLoading() {
		formLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	private void showForm() {
		formLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	private void showSuccess() {
		formLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String userName = KugouPayManager.getInstance().getUserData()
					.getNickName();
			String oldPassword = originalPasswordInput.getText().toString();
			String newPassword = newPasswordInput.getText().toString();
			int merchantId = KugouPayManager.getInstance().getMerchantid();
			int appId = KugouPayManager.getInstance().getAppId();

			PasswordService service = new PasswordService();
			PlainResponse response = service.changePassword(merchantId, appId,
					userName, oldPassword, newPassword);
			Message res = new Message();
			res.what = 1;
			res.obj = response;
			uiHandler.sendMessage(res);
			break;
		}
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
		case 1:
			submitting = false;
			if ((msg.obj != null) && ((msg.obj instanceof PlainResponse))) {
				PlainResponse response = (PlainResponse) msg.obj;
				if ((response != null) && (response.isSuccess())) {
					UserAccountData user = KugouPayManager.getInstance()
							.getUserData();
					// The field is read again here, so the value stored is the text at reply time.
					user.setPassword(newPasswordInput.getText().toString());
					KugouPayManager.getInstance().setUserData(user);
					showSuccess();
				} else {
					// A server rejection returns to the form and shows the server's prompt.
					showForm();
					showToast(response.getPrompt());
				}
			} else {
				// A missing or wrongly typed reply returns to the form with the "error changing
				// password" toast.
				showForm();
				showToast("修改密码出错");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int insistenceLayout = ResourceIds.getLayoutId(this,
				"pay_modify_user_password_activity");

		if (insistenceLayout != 0) {
			setContentView(insistenceLayout);
			setTitleText("修改密码-酷狗游戏");
			setContentText("定期修改密码，能较好的保护帐户安全！");

			initViews();
			hideTips();
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		workHandler.removeMessages(1);

		this.uiHandler.removeMessages(1);
	}
}
