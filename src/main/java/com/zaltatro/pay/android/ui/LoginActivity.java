/*
 * Shows the SDK's password login form, checks both fields locally, runs the login request through
 * the base class's message handlers and reports the result to the game. attemptLogin validates and
 * queues message 1, handleUiMessage turns message 1 into a LoginByPasswordApi call and posts the
 * LoginResult as message 2, and handleWorkMessage applies message 2 by storing the account and
 * notifying the IAccountStateListener. loginInProgress blocks new requests until that result
 * arrives. sourceType, read from the launching intent, picks the plain login path (1) or the
 * account-switch path (3), which may schedule a game restart. The LoginState, ChangeUser and
 * RegisterState preference flags tie this screen's back-key and destroy handling to the back
 * manager.
 */
package com.zaltatro.pay.android.ui;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.IAccountStateListener;
import com.zaltatro.pay.android.request.LoginByPasswordApi;
import com.zaltatro.pay.android.request.LoginResult;
import com.zaltatro.pay.android.utils.KGConstants;
import com.zaltatro.pay.android.utils.PrefsHelper;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends LayerTitleActivity implements
		UserListChangeListener, AccountSelectListener {

	/**
	 * Set when a login request is queued and cleared only when its what=2 result is handled, so
	 * repeated taps on the login button are ignored in between.
	 */
	private boolean loginInProgress;
	private LinearLayout loginLayout;
	private LoadingView loadingView;
	private TextView forgotPasswordView;

	private ImageView accountSelect;
	private Button loginButton;
	private Button registerButton;

	ImageView usernameClear;
	ImageView usernameCheck;
	ImageView passwordClear;
	ImageView passwordCheck;

	EditText usernameInput;
	EditText passwordInput;

	/**
	 * Set by checkUsername and checkPassword; attemptLogin rechecks both just before use, so
	 * values left over from earlier typing never decide a login.
	 */
	boolean usernameValid;
	boolean passwordValid;

	/**
	 * Saved accounts from PayUserStore.loadAllUsers; with one or none the account selector arrow
	 * is hidden.
	 */
	ArrayList userList;
	UserListDialog accountDialog;
	/**
	 * Passed as the second argument of every PrefsHelper call here, and also written as the
	 * RegisterState value in openRegister, which onDestroy compares with 2.
	 */
	private final int defaultStateId = 2;
	private final int initialState = 1;
	private MessageDialog messageDialog = null;

	/**
	 * From the launching intent's from_key, default 1: 1 is the plain login path and 3 the
	 * account-switch path; any other value saves the account without calling the listener.
	 */
	int sourceType;
	private final int sourceLogin = 1;
	private final int sourceRegister = 2;

	/**
	 * Registered in onCreate for the new-password and new-account broadcasts, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver resultReceiver = new AccountBroadcastReceiver(
			this);

	/**
	 * Arms a one-shot RTC_WAKEUP alarm one second ahead that broadcasts the reboot action with the
	 * game id appended, e.g. game id 42 gives action ...KG_ACTION_REBOOT_THE_GAME42 and extra
	 * gameid "42". Request code 0 with FLAG_UPDATE_CURRENT makes a repeat call for the same game
	 * reuse the same PendingIntent, so the alarm is replaced rather than doubled.
	 */
	private void scheduleRestart(Context context) {
		String gameId = String.valueOf(
				KugouPayManager.getInstance().getClient().getGameId());
		AlarmManager alarmmanager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction("com.zaltatro.pay.android.KG_ACTION_REBOOT_THE_GAME"
				+ gameId);
		intent.putExtra("gameid", gameId);
		PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		long time = java.util.Calendar.getInstance().getTimeInMillis() + 1000;
		alarmmanager.set(AlarmManager.RTC_WAKEUP, time, pendingintent);
	}

	/**
	 * Accepts 4 to 20 characters, each a CJK ideograph, ASCII letter or digit; the ^ and $ anchors
	 * make find() match the whole string. Example: "abc" fails (3 chars), "ab_cd" fails on the
	 * underscore, "abcd" passes. Null or empty returns false before any pattern is compiled.
	 */
	private boolean isValidUsername(String userName) {
		if (!TextUtils.isEmpty(userName)) {
			Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z\\d]{4,20}$");
			Matcher matcher = pattern.matcher(userName);
			return matcher.find();
		}
		return false;
	}


	/**
	 * Finds every view by resource name through ResourceIds and attaches listener classes that are
	 * each given this activity; it must run after setContentView or the lookups find nothing. The
	 * message dialog gets its layout and OK listener only when that layout id is non-zero.
	 */
	private void initViews() {
		messageDialog = new MessageDialog(this);

		int messageDialogId = ResourceIds.getLayoutId(this,
				"pay_message_dialog_activity");
		if (messageDialogId != 0) {
			messageDialog.setContentView(messageDialogId);
			messageDialog
					.setOkListener(new DismissDialogClickListener(
							this));
		}
		forgotPasswordView = ((TextView) findViewById(ResourceIds.getViewId(
				this, "pay_login_forgot_password")));
		// Renders the "click here if you forgot your password" text underlined through HTML
		// markup.
		forgotPasswordView.setText(Html.fromHtml("<u>忘记密码点这里</u>"));
		forgotPasswordView
				.setOnClickListener(new ForgotPasswordClickListener(
						this));
		loadingView = ((LoadingView) findViewById(ResourceIds.getViewId(this,
				"pay_loading")));
		loadingView.setMessage("正在登录，请稍候...");
		loginLayout = ((LinearLayout) findViewById(ResourceIds.getViewId(this,
				"pay_layout_userlogin")));

		usernameInput = ((EditText) findViewById(ResourceIds.getViewId(this,
				"pay_login_username")));
		passwordInput = ((EditText) findViewById(ResourceIds.getViewId(this,
				"pay_login_password")));

		usernameClear = ((ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_login_username_clear")));
		usernameCheck = ((ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_login_username_check")));
		passwordClear = ((ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_login_password_clear")));
		passwordCheck = ((ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_login_password_check")));
		usernameInput
				.addTextChangedListener(new UsernameWatcher(this));
		usernameInput
				.setOnFocusChangeListener(new UserNameFocusListener(
						this));
		usernameClear
				.setOnClickListener(new ClearAllClickListener(
						this));
		passwordInput
				.addTextChangedListener(new PasswordWatcher(this));
		passwordInput
				.setOnFocusChangeListener(new PasswordFocusListener(
						this));
		passwordClear
				.setOnClickListener(new LoginPasswordClearListener(
						this));
		loginButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_start_login_button")));
		registerButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_start_reg_imdi_button")));
		loginButton
				.setOnClickListener(new LoginRebootCheckClickListener(
						this));
		registerButton
				.setOnClickListener(new LoginRegisterClickListener(
						this));
		accountSelect = ((ImageView) findViewById(ResourceIds.getViewId(this,
				"pay_account_select")));
		accountSelect
				.setOnClickListener(new ShowUserListClickListener(
						this));
	}

	/**
	 * Synchronized together with the loginInProgress check, so two quick taps cannot both queue a
	 * request. Validation runs first so the check icons match the current text; only when both
	 * fields pass is the form swapped for the loading view and message 1 queued, with any pending
	 * message 1 removed first so at most one waits.
	 */
	final synchronized void attemptLogin() {
		if (loginInProgress) {
			return;
		}

		checkInputs();

		hideKeyboard(this);

		if (usernameValid && passwordValid) {
			loginInProgress = true;
			loginLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);

			workHandler.removeMessages(1);
			workHandler.sendEmptyMessage(1);
		} else {
			showToast("请输入正确的数据！");
		}
	}

	/**
	 * Opens registration, passing this screen's sourceType on as from_key, and writes
	 * RegisterState = 2 so that onDestroy fires the register-back callback when sourceType is 1.
	 */
	final void openRegister() {
		hideKeyboard(this);

		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("activity_index_key", 3);
		intent.putExtra("from_key", sourceType);
		PrefsHelper.getInstance().putPrefInt(this, defaultStateId,
				"RegisterState",
				defaultStateId);
		launchIntent(false, intent);
	}

	/**
	 * Accepts 6 to 16 ASCII letters or digits across the whole string. Example: "abc12" fails (5
	 * chars), "abc123" passes, a 17-character value or one with punctuation fails.
	 */
	private boolean isValidPassword(String password) {
		if (!TextUtils.isEmpty(password)) {
			Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
			Matcher matcher = pattern.matcher(password);
			return matcher.find();
		}
		return false;
	}

	/**
	 * Always makes the check icon visible, then sets usernameValid and shows the success or fail
	 * drawable to match.
	 */
	final void checkUsername() {
		usernameCheck.setVisibility(View.VISIBLE);
		if (isValidUsername(usernameInput.getText().toString())) {
			usernameValid = true;
			usernameCheck.setImageResource(ResourceIds.getDrawableId(
					getApplicationContext(), "pay_edittext_success_flag"));
		} else {
			usernameValid = false;
			usernameCheck.setImageResource(ResourceIds.getDrawableId(
					getApplicationContext(), "pay_edittext_fail_flag"));
		}
	}

	final void checkPassword() {
		passwordCheck.setVisibility(View.VISIBLE);

		if (isValidPassword(passwordInput.getText().toString())) {
			passwordValid = true;
			passwordCheck.setImageResource(ResourceIds.getDrawableId(
					getApplicationContext(), "pay_edittext_success_flag"));
		} else {
			passwordValid = false;
			passwordCheck.setImageResource(ResourceIds.getDrawableId(
					getApplicationContext(), "pay_edittext_fail_flag"));
		}
	}

	private void checkInputs() {
		checkUsername();
		checkPassword();
	}

	/**
	 * Acts only when the client's getGameCloseMethod is false. Above API level 7 it sends the user
	 * to the home screen and ends the process with System.exit; on older levels it asks
	 * ActivityManager.restartPackage. Any exception is caught and ignored, leaving the process
	 * running.
	 */
	private void restartGame() {
		if (!KugouPayManager.getInstance().getClient().getGameCloseMethod()) {
			int i = android.os.Build.VERSION.SDK_INT;
			try {
				if (i > 7) {
					Intent intent = new Intent("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.HOME");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					System.exit(0);
				} else {
					ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					myManager.restartPackage(getPackageName());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called by the account dialog after its list changes; the selector arrow is then hidden.
	 */
	@Override
	public void onUserListChanged() {
		accountSelect.setVisibility(View.GONE);
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {

		case 1:
			String username = usernameInput.getText().toString();
			String password = passwordInput.getText().toString();

			int merchantid = KugouPayManager.getInstance().getMerchantid();
			int appId = KugouPayManager.getInstance().getAppId();

			LoginByPasswordApi api = new LoginByPasswordApi();
			LoginResult response = api.loginWithPassword(username, password,
					merchantid, appId);

			Message res = new Message();
			res.what = 2;
			res.obj = response;
			uiHandler.sendMessage(res);
			break;
		}
	}

	@Override
	public void onAccountSelected(UserAccountData user) {
		usernameInput.setText(user.getNickName());
		passwordInput.setText(user.getPassword());
		usernameClear.setVisibility(View.INVISIBLE);
		passwordClear.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
		case 2:
			loginInProgress = false;
			loginLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			UserAccountData user = KugouPayManager.getInstance().getUserData();
			IAccountStateListener listener = KugouPayManager.getInstance()
					.getAccountListener();
			if ((msg.obj != null) && ((msg.obj instanceof LoginResult))) {
				LoginResult loginResult = (LoginResult) msg.obj;
				if (loginResult.isSuccess()) {
					// Reuses the current account object when there is one, so fields not set below
					// keep their old values.
					if (user == null) {
						user = new UserAccountData();
					}

					user.setUserName(loginResult.getUsername());
					user.setNickName(loginResult.getNickname());
					user.setUnixTime(loginResult.getUnixtime());
					user.setToken(loginResult.getToken());
					// The password comes from the input field, not from the response, and is
					// stored with the account.
					user.setPassword(passwordInput.getText().toString());
					user.setUserType(1);

					// The account becomes current before PayUserStore saves its path and data, so
					// the listener calls below receive the new user.
					KugouPayManager.getInstance().setUserData(user);
					PayUserStore.saveUserDataPath(PayUserStore.getUserFilePath(user));
					PayUserStore.saveUser(user);
					if (listener != null) {
						// Login path: the activity stays open, and the game is told through the
						// KGSECOND login-back marker and the back-to-game broadcast.
						if (sourceType == 1) {
							listener.onLoginSuccess(user);
							KGConstants.getInstance().setLoginBack("KGSECOND");

							Intent intent = new Intent(
									"com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME");
							sendBroadcast(intent);
						} else if (sourceType == 3) {
							listener.onAccountChanged(user);
							if (KugouPayManager.getInstance().getClient()
									.getIsRebootGameAfterAccountChange()) {
								scheduleRestart(this);
								PrefsHelper
										.getInstance()
										.putPrefInt(
												this,
												defaultStateId,
												"ChangeUser",
												0);
								restartGame();
							}
							Intent intent = new Intent(
									"com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME");
							sendBroadcast(intent);
							// Only the account-switch path closes this screen itself.
							finishOrBack(true);
							return;
						}
					} else {
						// Reached on a successful login with no listener: the account is already
						// saved, yet the user sees "login failed".
						showToast("登录失败");
					}
				} else {
					if (listener != null) {
						// A rejected login is reported with the server's prompt text; without a
						// listener nothing is shown.
						listener.onLoginFaile(user, loginResult.getPrompt());
					}
				}
			} else {
				// The result was missing or not a LoginResult.
				showToast("登录失败");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = ResourceIds.getLayoutId(this,
				"pay_login_activity");

		if (layoutId != 0) {
			setContentView(layoutId);
			setTitleText("用户登录-酷狗游戏");
			setContentText("登录酷狗游戏，一起游戏吧！");
			initViews();
			sourceType = getIntent().getIntExtra("from_key", 1);

			String usernamestr = getIntent().getStringExtra("user_name_key");
			String passwordstr = getIntent().getStringExtra(
					"user_password_key");

			// Prefills only when both a user name and a password are supplied; one alone is
			// ignored.
			if ((!TextUtils.isEmpty(usernamestr))
					&& (!TextUtils.isEmpty(passwordstr))) {
				usernameInput.setText(usernamestr);
				passwordInput.setText(passwordstr);
			}

			IntentFilter filter = new IntentFilter();
			filter.addAction("com.zaltatro.pay.android.KG_ACTION_GET_NEW_PASSWORD");
			filter.addAction("com.zaltatro.pay.android.KG_ACTION_REGISTER_NEW_ACCOUNT");
			registerReceiver(resultReceiver, filter);

			userList = PayUserStore.loadAllUsers();

			accountDialog = new UserListDialog(this);
			accountDialog.setContentView(ResourceIds.getLayoutId(this,
					"pay_all_user_dialog"));
			accountDialog.addUsers(userList);
			accountDialog.setSelectionListener(this);
			accountDialog.setChangeListener(this);

			// A null list leaves the arrow visible.
			if (userList != null && userList.size() <= 1) {
				accountSelect.setVisibility(View.GONE);
			}

			usernameClear.setVisibility(View.INVISIBLE);
			passwordClear.setVisibility(View.INVISIBLE);

			// from_key_interface 4 turns the screen into an account switch: the forgot-password
			// link is hidden and the button reads "switch now".
			if (getIntent().getIntExtra("from_key_interface", 1) == 4) {
				forgotPasswordView.setVisibility(View.GONE);
				loginButton.setText("立即切换");
				KGConstants.getInstance().setLoginBack("KGFIRST");
			}
			KGConstants.getInstance().setLoginBack("KGFIRST");
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 2:
			dialog = messageDialog;
			break;
		case 1:
			dialog = accountDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// LoginState and ChangeUser are reset to 0 on every destroy; onKeyDown fires back
		// callbacks only when it reads them as 1.
		PrefsHelper.getInstance().putPrefInt(this, defaultStateId,
				"LoginState", 0);

		PrefsHelper.getInstance().putPrefInt(this, defaultStateId,
				"ChangeUser", 0);

		int registerState = PrefsHelper.getInstance().getPrefInt(this,
				defaultStateId,
				"RegisterState");

		// Only the login path with RegisterState 2, as written by openRegister, fires the
		// register-back callback, and the flag is then cleared so it fires once.
		if ((sourceType == 1) && (registerState == 2)) {
			KGConstants.getInstance().setRegisterBack("KGSECOND");

			KugouPayManager.getInstance().getBackManager().onRegisterBack();

			PrefsHelper.getInstance().putPrefInt(
					this,
					defaultStateId,
					"RegisterState", 0);
		}

		// Drops any queued message 1 or 2 so neither is handled after the activity is destroyed.
		workHandler.removeMessages(1);
		this.uiHandler.removeMessages(2);
		unregisterReceiver(resultReceiver);

		KGConstants.getInstance().setLoginBack("KGNULL");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bConsumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (getParent() != null) {
				if (PrefsHelper.getInstance().getPrefInt(this, defaultStateId,
						"LoginState") == 1) {
					KGConstants.getInstance().setLoginBack("KGFIRST");
					KugouPayManager.getInstance().getBackManager().onLoginBack();
				}

				if (PrefsHelper.getInstance().getPrefInt(this, defaultStateId,
						"ChangeUser") == 1) {
					KugouPayManager.getInstance().getBackManager()
							.onChangeUserBack();
				}
				bConsumed = getParent().onKeyDown(keyCode, event);
				break;
			}
			// Without a parent activity the back key gets the default handling
		default:
			return super.onKeyDown(keyCode, event);
		}
		return bConsumed;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2:
			messageDialog.setMessage("切换帐号将会自动重启游戏，是否要切换帐号？");
		}

		super.onPrepareDialog(id, dialog);
	}
}
