/*
 * Runs a registration form: it checks the username and password as they are typed, sends the
 * registration request and acts on the server's reply. Submitting with both fields valid hides the
 * form and posts what 3 on workHandler; handleUiMessage answers what 3 by calling
 * AccountApi.register and posts the response as REGISTER_FINISHED on uiHandler. handleWorkMessage
 * then saves the new account, or shows suggested names or an error. Where the account was made
 * from inside a game by a user who is already registered, success may end with a scheduled game
 * reboot and a process exit. Shared state includes the registering flag, the validity flags and
 * the RegisterState preference, which onDestroy, onKeyDown and restartApp read or reset.
 */
package com.zaltatro.pay.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.pay.android.IAccountStateListener;
import com.zaltatro.pay.android.request.AccountApi;
import com.zaltatro.pay.android.request.AccountInfoResponse;
import com.zaltatro.pay.android.utils.KGConstants;
import com.zaltatro.pay.android.utils.LogUtils;
import com.zaltatro.pay.android.utils.PrefsHelper;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.widget.LoadingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends LayerTitleActivity {
	private View hiddenView;
	private Button cancelButton;
	/**
	 * These three values are the ones compared with fromMode; fromLogin also matches the default
	 * that onCreate uses when the "from_key" extra is missing.
	 */
	private final int fromLogin = 1;
	private final int fromRecharge = 2;
	private final int fromGame = 3;
	/**
	 * This is set once in onCreate from the "from_key" extra. It decides where a successful
	 * registration goes, whether a game restart is needed, and whether onResume posts TO_LICENSE.
	 */
	private int fromMode;
	private Button submitButton;
	/**
	 * This holds the server's recommended names after a failed registration with code "19". It is
	 * passed straight to the suggestion popup.
	 */
	ArrayList usernameSuggestions = null;
	UsernamePopupWindow suggestionPopup = null;
	// 重启游戏的弱提示框
	MessageDialog restartDialog = null;
	// 是否是游戏中已注册用户识别
	private boolean isRegisteredUser = false;
	/**
	 * These are the what codes used on uiHandler. onDestroy removes both of them so that no queued
	 * result reaches a destroyed activity.
	 */
	private final int REGISTER_FINISHED = 1;
	private final int TO_LICENSE = 2;
	private TextView licenseText;
	private boolean licenseAgreed;
	private TextView tipView;
	private CheckBox agreeCheckBox;
	/**
	 * This is set by startRegister and cleared when REGISTER_FINISHED arrives. While it is true,
	 * submitRegister returns at once, so a second tap cannot send a second request.
	 */
	private boolean registering;
	EditText usernameEdit;
	EditText passwordEdit;
	ImageView usernameClearButton;
	ImageView usernameCheckIcon;
	ImageView passwordClearButton;
	ImageView passwordCheckIcon;
	/**
	 * These are written only by checkUsername and checkPassword. submitRegister and updateTipText
	 * read them after a fresh check.
	 */
	boolean usernameValid, passwordValid;
	/**
	 * This flag is flipped on every non-empty username check. isValidUsername shows its
	 * digit-first toast only while the flag is true.
	 */
	private boolean firstUsernameCheck = true;
	private NoticeDialog messageDialog;
	private LoadingView loadingView;
	LinearLayout formLayout;

	/**
	 * Looks up every view by resource name through ResourceIds and wires the field, clear, submit
	 * and cancel listeners. It must run before any check method, because those read the views
	 * bound here.
	 */
	private void initViews() {
		hiddenView = findViewById(ResourceIds.getViewId(this, "pay_hidden_view"));
		licenseText = (TextView) findViewById(ResourceIds.getViewId(this, "pay_agree_kugou_license_text"));
		licenseText.setOnClickListener(new ShowLicenseClickListener(this));
		formLayout = (LinearLayout) findViewById(ResourceIds.getViewId(this, "pay_register_activity_scrollview"));
		loadingView = (LoadingView) findViewById(ResourceIds.getViewId(this, "pay_loading"));
		loadingView.setMessage("正在注册，请稍候...");
		tipView = (TextView) findViewById(ResourceIds.getViewId(this, "pay_register_tips"));
		agreeCheckBox = (CheckBox) findViewById(ResourceIds.getViewId(this, "pay_agree_kugou_license"));

		usernameEdit = (EditText) findViewById(ResourceIds.getViewId(this, "pay_login_username"));
		passwordEdit = (EditText) findViewById(ResourceIds.getViewId(this, "pay_login_password"));
		usernameClearButton = (ImageView) findViewById(ResourceIds.getViewId(this, "pay_login_username_clear"));
		usernameCheckIcon = (ImageView) findViewById(ResourceIds.getViewId(this, "pay_login_username_check"));
		passwordClearButton = (ImageView) findViewById(ResourceIds.getViewId(this, "pay_login_password_clear"));
		passwordCheckIcon = (ImageView) findViewById(ResourceIds.getViewId(this, "pay_login_password_check"));
		submitButton = (Button) findViewById(ResourceIds.getViewId(this, "pay_summit_register_button"));
		cancelButton = (Button) findViewById(ResourceIds.getViewId(this, "pay_cancel_register_button"));
		usernameEdit.addTextChangedListener(new UsernameTextWatcher(RegisterActivity.this));
		usernameEdit.setOnFocusChangeListener(new UsernameFocusChangeListener(RegisterActivity.this));
		usernameClearButton.setOnClickListener(new ClearUsernameClickListener(RegisterActivity.this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(RegisterActivity.this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(RegisterActivity.this));
		passwordClearButton.setOnClickListener(new ClearPasswordClickListener(RegisterActivity.this));
		submitButton.setOnClickListener(new RegisterSubmitClickListener(RegisterActivity.this));
		cancelButton.setOnClickListener(new RegisterBackListener(RegisterActivity.this));
		messageDialog = new NoticeDialog(RegisterActivity.this);
		messageDialog.setContentView(ResourceIds.getLayoutId(this, "pay_message_dialog_activity"));

		// 创建重启游戏的弱提示框
		restartDialog = new MessageDialog(this);
		// The restart dialog gets its content, message and OK listener only when the layout is
		// found. Otherwise the object exists but is left bare, and submitRegister still calls
		// show() on it.
		int layoutId = ResourceIds.getLayoutId(this, "pay_message_dialog_activity");
		if (layoutId != 0) {
			restartDialog.setContentView(layoutId);
			restartDialog.setMessage("为保护您的帐号安全，游戏进行中要注册新帐号，必须重启游戏才可完成。\n\n确定重启？");
			restartDialog.setOkListener(new RegisterDialogConfirmListener(this));
		}
	}

	/**
	 * The password must be 6 to 16 ASCII letters or digits. Both anchors make find() test the
	 * whole string, so "abc123" passes, while "abc12" and "abc 123" fail. Empty or null input
	 * returns false.
	 */
	private boolean isValidPassword(String s) {
		if (!TextUtils.isEmpty(s)) {
			Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,16}$");
			Matcher m = p.matcher(s);
			return m.find();
		}
		return false;
	}

	/**
	 * A valid username is one ASCII letter followed by 3 to 19 letters or digits, so 4 to 20
	 * characters in all. For example, "a123" passes, while "1abc" fails the first pattern and
	 * matches the second.
	 */
	private boolean isValidUsername(String s) {
		if (!TextUtils.isEmpty(s)) {
			Pattern p = Pattern.compile("^[a-zA-Z]{1}[0-9a-zA-Z]{3,19}$");
			Matcher m = p.matcher(s);

			Pattern p2 = Pattern.compile("^[0-9]{1}[0-9a-zA-Z]{3,19}$");
			Matcher m2 = p2.matcher(s);

			// The digit-first hint appears only when the flag is true. Because the flag flips
			// after every non-empty check, typing "1abc" character by character shows the toast on
			// every other call.
			if (firstUsernameCheck && m2.find()) {
				showToast("请输入4-20位字母/数字，首字母不能是数字。");
			}
			// 每次校验后翻转提示标记
			firstUsernameCheck = !firstUsernameCheck;

			return m.find();
		}
		return false;

	}

	/**
	 * Validates the trimmed username, so "  abcd " counts as "abcd". It records the result in
	 * usernameValid, switches the check icon between the success and fail drawables, and then
	 * refreshes the tip text.
	 */
	final void checkUsername() {
		usernameCheckIcon.setVisibility(View.VISIBLE);
		String usernameAfterTrimed = usernameEdit.getText().toString().trim();
		if (isValidUsername(usernameAfterTrimed)) {
			usernameValid = true;
			usernameCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_success_flag"));
			hideTip();
		} else {
			usernameValid = false;
			usernameCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_fail_flag"));
		}
		updateTipText();

	}

	/**
	 * This mirrors checkUsername but does not trim, so a space anywhere in the password makes it
	 * fail the alphanumeric pattern.
	 */
	final void checkPassword() {
		passwordCheckIcon.setVisibility(View.VISIBLE);
		String s = passwordEdit.getText().toString();
		if (isValidPassword(s)) {
			passwordValid = true;
			passwordCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_success_flag"));
			hideTip();
		} else {
			passwordValid = false;
			passwordCheckIcon.setImageResource(ResourceIds.getDrawableId(getApplicationContext(), "pay_edittext_fail_flag"));
		}
		updateTipText();
	}

	private void checkInputs() {
		checkUsername();
		checkPassword();
	}

	/**
	 * A tip line is added only for a field that is non-empty and invalid. When both fields are
	 * empty, or every failing field is empty, nothing is built and the tip view keeps whatever
	 * visibility it already had.
	 */
	private void updateTipText() {
		if (usernameValid && passwordValid && licenseAgreed) {
			hideTip();
		} else {
			String username = usernameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(username) && !usernameValid) {
				sb.append("帐号必须是<font color=#FE8E35>4~20</font>位字母/数字<br/>");

			}
			if (!TextUtils.isEmpty(password) && !passwordValid) {
				sb.append("密码必须是<font color=#FE8E35>6~16</font>位字母/数字<br/>");
			}

			if (sb.length() > 0) {
				// This removes the last "<br/>" (five characters). For example, with both fields
				// bad the text ends with the password line and no trailing break.
				sb.delete(sb.length() - "<br/>".length(), sb.length());
				showTip(Html.fromHtml(sb.toString()));
			}
		}
	}

	private void hideTip() {
		tipView.setVisibility(View.GONE);
	}

	private void showTip(Spanned html) {
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(html);
	}

	/**
	 * The order of the steps matters. The agreement checkbox comes first, then the in-flight
	 * guard, then a fresh validation of both fields. The method is synchronized, so two quick
	 * calls cannot both pass the registering check.
	 */
	final synchronized void submitRegister() {
		LogUtils.log("test", "register");
		if (!agreeCheckBox.isChecked()) {
			showToast("请勾选“酷狗游戏服务条款”");
			return;
		}
		// Returning here drops the tap quietly while a request is still pending.
		if (registering) {
			return;
		}
		// The fields are checked again here, so the validity flags reflect the current text rather
		// than the last focus or text event.
		checkInputs();

		// 获取当前是否为游戏中注册新用户
		hideKeyboard(RegisterActivity.this);
		if (usernameValid && passwordValid) {
			// isRegisteredUser is refreshed from the manager's current user before the branch. A
			// registered user coming from the game gets the restart dialog instead of an immediate
			// request; everyone else registers directly.
			UserAccountData userData = KugouPayManager.getInstance().getUserData();
			if (userData != null) {
				isRegisteredUser = userData.isRegistered();
			}

			// 判断是否是游戏中注册
			if (isRegisteredUser && fromMode == fromGame) {
				if (restartDialog != null) {
					restartDialog.show();
				}
			} else {
				startRegister();
			}
		} else {
			showToast("请输入正确的数据！");
		}

	}

	/**
	 * 显示加载界面并在后台发起注册请求
	 */
	public void startRegister() {
		// The flag is set before the message is posted, so the guard in submitRegister is already
		// active while the request is queued.
		registering = true;
		formLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// Removing any pending what 3 first leaves at most one registration request in the queue.
		workHandler.removeMessages(3);
		workHandler.sendEmptyMessage(3);

	}

	/**
	 * 安排后台进程启动游戏
	 */
	public void scheduleGameReboot(final Context context) {
		// Sets a one-shot alarm that broadcasts the reboot action about one second from now.
		String gameId = String.valueOf(KugouPayManager.getInstance().getClient().getGameId());
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 任务项唯一，如 reboot+gameid
		String actionrestart = "com.zaltatro.pay.android.KG_ACTION_REBOOT_THE_GAME" + gameId;
		Intent intent = new Intent(actionrestart);
		intent.putExtra("gameid", gameId);
		// The action string ends with the game id, so each game has its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces the extras of a matching one that already exists instead of
		// creating a second one.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Date now = new Date();
		// This is the current wall-clock time plus 1000 ms. RTC_WAKEUP fires at that absolute time
		// even if the device is asleep.
		now.setTime(System.currentTimeMillis() + 1000L);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now.getTime(), pending);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests and results are dropped here so that none of them reaches the activity
		// after it is destroyed.
		workHandler.removeMessages(3);
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		// A RegisterState of 1 triggers the "KGFIRST" back path and the back manager's
		// onRegisterBack, and is then reset to 0. The register-back value always ends as "KGNULL",
		// whichever branch ran.
		final int registerState = PrefsHelper.getInstance().getPrefInt(RegisterActivity.this, MODE_PRIVATE, "RegisterState");
		if (registerState == 1) {
			KGConstants.getInstance().setRegisterBack("KGFIRST");
			KugouPayManager.getInstance().getBackManager().onRegisterBack();
			PrefsHelper.getInstance().putPrefInt(RegisterActivity.this, MODE_PRIVATE, "RegisterState", 0);
		}
		KGConstants.getInstance().setRegisterBack("KGNULL");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Inside a parent activity, the back key goes to the parent. A RegisterState of 2 is
			// reset to 0 before that.
			Activity parent = getParent();
			if (parent != null) {
				final int registerState = PrefsHelper.getInstance().getPrefInt(RegisterActivity.this, MODE_PRIVATE, "RegisterState");
				if (registerState == 2) {
					PrefsHelper.getInstance().putPrefInt(RegisterActivity.this, MODE_PRIVATE, "RegisterState", 0);
				}

				result = parent.onKeyDown(keyCode, event);
				break;
			}
			// 没有父Activity时交给默认处理
		default:
			// Without a parent, BACK falls through to this default, just like every other key.
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void handleUiMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			// This answers what 3 from startRegister. The register call returns its response here,
			// and the response is then handed to uiHandler as REGISTER_FINISHED.
			AccountApi api = new AccountApi();
			int merchantId = KugouPayManager.getInstance().getMerchantid();
			int appId = KugouPayManager.getInstance().getAppId();
			String username = usernameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String tourist_tokenid = "";
			// An existing unregistered user's name is sent as tourist_tokenid. For a registered
			// user, or when there is no user, an empty string is sent.
			UserAccountData originUser = KugouPayManager.getInstance().getUserData();
			if (originUser != null && !originUser.isRegistered()) {
				tourist_tokenid = KugouPayManager.getInstance().getUserData().getUserName();
			}
			AccountInfoResponse response = api.register(merchantId, appId, username, tourist_tokenid, password,
					KugouPayManager.getInstance().getClient().getGameId(),
					KugouPayManager.getInstance().getClient().getServerId());
			// A null response is still posted. The receiving side treats a null or a
			// non-AccountInfoResponse object as a generic failure.
			Message message = new Message();
			message.what = REGISTER_FINISHED;
			message.obj = response;
			uiHandler.sendMessage(message);
			break;
		}
		}
	}

	@Override
	protected void handleWorkMessage(Message msg) {
		switch (msg.what) {
		case REGISTER_FINISHED:
			// The form is restored before the response is examined, so a failure leaves the user
			// able to edit and submit again.
			registering = false;
			formLayout.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			if (msg.obj != null && msg.obj instanceof AccountInfoResponse) {
				AccountInfoResponse response = (AccountInfoResponse) msg.obj;
				if (response.isSuccess()) {
					// This reuses the manager's current user object, or creates one if there is
					// none. It overwrites the identity fields from the response and takes the
					// password from the field, since the response does not supply one.
					UserAccountData userData = KugouPayManager.getInstance().getUserData();
					if (userData == null) {
						userData = new UserAccountData();
					}
					userData.setUserName(response.getUsername());
					userData.setNickName(response.getNickname());
					userData.setUnixTime(response.getUnixtime());
					userData.setToken(response.getToken());
					userData.setPassword(passwordEdit.getText().toString());
					userData.setUserType(1);
					KugouPayManager.getInstance().setUserData(userData);
					// The file path is saved before the user itself, and both are written only
					// after the manager holds the new data.
					PayUserStore.saveUserDataPath(PayUserStore.getUserFilePath(userData));
					PayUserStore.saveUser(userData);

					showToast("注册成功！");
					IAccountStateListener accountListener = KugouPayManager.getInstance().getAccountListener();
					if (accountListener != null) {
						accountListener.onAccountChanged(userData);
					}
					Intent intent = null;
					// Coming from recharge opens RechargeSelectActivity with index 1 and
					// broadcasts the removal of the register and login screens. Every other mode
					// either returns to the game or restarts it.
					if (fromMode == fromRecharge) {
						intent = new Intent(this, RechargeSelectActivity.class);
						intent.putExtra("activity_index_key", 1);

						launchIntent(false, intent);
						sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_REMOVE_REGISTER_ACTIVITY"));
						sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_REMOVE_LOGIN_ACTIVITY"));
					} else {
						// 如果当前是游戏中注册的新帐号，必须重启游戏
						if (isRegisteredUser && fromMode == fromGame) {
							// 重启游戏
							boolean callbackResult = KugouPayManager.getInstance().getRegisterListener().onRegisterListener();
							// When the register listener returns false, the reboot alarm is
							// scheduled first. The order is required, because restartApp may end
							// the process with System.exit before anything else runs.
							if (!callbackResult) {
								scheduleGameReboot(this);
								restartApp();
							} else {
								sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME"));
							}
						} else {
							sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME"));
						}
					}
				} else {

					// Code "19" with a non-null list shows a drop-down of suggested names anchored
					// on hiddenView. Any other failure shows the server's prompt text.
					if ("19".equals(response.getCode()) && response.getRecommendUserNames() != null) {
						// 如果服务器返回的是建议的帐号列表，则显示帐号列表建议。
						usernameSuggestions = response.getRecommendUserNames();
						suggestionPopup = new UsernamePopupWindow(this, usernameSuggestions, suggestionListener);
						suggestionPopup.showAsDropDown(hiddenView, 0, 0);
					} else {
						// 显示服务器返回的异常信息。
						showToast(response.getPrompt());
					}
				}
			} else {
				// This covers a null response, or one that is not an AccountInfoResponse.
				showToast("注册失败！");
			}
			break;

		case TO_LICENSE:
			// This shows dialog id 1, whose text onPrepareDialog sets to the trial-mode notice.
			showDialog(1);
			break;
		}
	}

	public void restartApp() {
		// RegisterState is cleared first, so that onDestroy will not take its state-1 branch if it
		// runs later.
		PrefsHelper.getInstance().putPrefInt(RegisterActivity.this, MODE_PRIVATE, "RegisterState", 0);
		int Build_VERSION = Build.VERSION.SDK_INT;
		try {
			// 安卓2.2以上(包括2.2)的版本。
			if (Build_VERSION > 7) {
				// On SDK level 8 and above, the home screen is brought forward and the process is
				// then killed with System.exit(0). Below that, restartPackage is used. Any
				// exception is swallowed, so the method can return without restarting anything.
				Intent homeIntent = new Intent("android.intent.action.MAIN");
				homeIntent.addCategory("android.intent.category.HOME");
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(homeIntent);
				System.exit(0);
			} else {// 2.2以下的版本使用。
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				activityManager.restartPackage(getPackageName());
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the layout is missing, only a toast is shown and initViews never runs, so the view
		// fields stay null.
		int layoutId = ResourceIds.getLayoutId(this, "pay_register_activity");
		if (layoutId != 0) {
			setContentView(layoutId);
			setTitleText("注册帐号-酷狗游戏");
			setContentText("输入字母/数字作为帐号，也可以使用系统为你分配的帐号！");

			initViews();

			// fromMode is read after initViews. A missing extra gives 1, which equals fromLogin.
			fromMode = getIntent().getIntExtra("from_key", 1);
			hideTip();
		} else {
			showToast("请检查当前布局文件是否存在");
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// The same NoticeDialog serves every id; only its text changes in onPrepareDialog.
		return messageDialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		String msg = null;
		// Id 1 gets the trial-mode notice and TO_LICENSE (2) gets the full agreement text. Any
		// other id keeps whatever message the dialog already showed.
		switch (id) {
		case 1:
			msg = "酷狗游戏用户：\n\n您好，您目前是游戏试玩模式，为保障充值安全，试玩模式不可以充值。\n\n完善帐号信息即可成为正式游戏用户，您的当前游戏记录可永久保留！";
			break;
		case TO_LICENSE:
			msg = "酷狗游戏通行证用户协议\n\n前言\n\n协议是由用户（以下简称为“您”）与酷狗游戏（以下简称为“我们”）就我们所提供的产品和服务（包括我们的网站以及我们现在正在提供和将来可能向您提供的网络服务和游戏服务，以下统称为“产品和服务”）所订立的协议。\n如果您获得并使用我们所提供的产品和服务，则应视为您已经详细阅读了本协议的内容，同意本协议的内容，并同意遵守本协议的规定。为保障您的权益，请于注册使用本公司所提供的各种服务之前，仔细阅读以下规定。一旦您注册成为酷狗游戏通行证会员，即表示您同意并愿意遵守以下所有规定；另外提醒您，此处之规定随时可能会进行适当的变更，请定期查询。 \n\n协议内容\n\n一、知识产权\n我们所提供的产品和服务仅供个人及非商业目的使用。与产品和服务有关的全部信息、资料、技术（包括相关的软件）的著作权、专利权、商标、商业秘密、其他知识产权、所有权或其他权利，均为我们或其权利人所有，除非事先获得我们或其权利人的合法授权，您不得对任何该信息、资料、软件、产品和服务进行修改、拷贝、散布、传送、展示、执行、复制、发行、授权、制作衍生著作、移转或销售。如果您未遵守本条款的上述规定，我们可立即终止向您提供产品和服务，您必须销毁任何您获得的上述信息、资料、软件或产品。 \n\n二、有关注册资料 \n1.提供个人注册资料\n（1）在申请酷狗游戏通行证会员号时，您向我们提供的是及帐时、详细及准确的个人资料； \n（2）所有由您提供的个人资料将被我们用来作为识别您和其他用户的依据； \n（3）如果您所提供的个人注册资料与事实不符，或已变更而未及时更新，或有任何误导之嫌，导致我们无法为您提供或进一步提供产品和服务，我们将不承担任何责任。 \n2.修改注册资料 \n您可以在任何时候，通过我们官方网站提供的会员服务或我们公布的其他途径，更新或修改您申请注册时所提供的资料。 \n3.个人资料的披露 \n为了向您提供产品和服务，您同意授权我们以我们认为适当的方式向第三方透露您的注册资料。但是，我们不会公开您的姓名、住址、通讯地址、电子邮箱、帐号、密码等个人资料。除非： \n（1）您允许我们披露这些个人资料； \n（2）有关法律法规或行政规章要求我们披露您的个人资料； \n（3）司法机关或行政机关基于法定程序要求我们披露您的个人资料； \n（4）为保护我们的知识产权和其他财产权益，需要披露您的个人资料； \n（5）在紧急情况下为保护其他用户和社会大众的人身安全，需要披露您的个人资料。 \n我们将采取商业上合理的方式以保护您的个人资料的安全。我们将使用通常可以获得的安全技术和程序来保护您的个人资料不被未经授权的访问、使用或泄漏。对于非因我们的疏忽而造成您帐号的丢失或您个人资料的泄密，我们不承担任何责任。 \n\n三、关于帐号和密码 \n此处指的是您注册成功的帐号及密码。请了解帐号在注册之后不可变更，而密码可以通过我们提供的服务进行修改。您对于您的帐号及密码的保管以及使用该帐号和密码所进行的一切行动负有完全的责任。请不要将号、密码转让或出借给他人使用。因为您的保管疏忽或其他任何个人行为帐导致您的帐号或密码遭他人非法使用及因此所衍生的任何后果，我们不承担任何责任。 \n\n四、您的权利 \n1.您可以根据本协议以及我们不时更新和公布的其他规则使用我们提供的产品和服务。 \n2.您有权在使用我们提供的产品和服务期间监督我们及我们的工作人员是否按照我们所公布的标准向您提供产品和服务，也可以随时向我们提出与我们的产品和服务有关的意见和建议。 \n3.如果您不同意本协议条款，或对我们后来更新的条款有异议，或对我们所提供的产品和服务不满意，您可以选择停止使用我们的产品和服务。如果您选择停止使用我们的产品和服务，则我们即不再对您承担任何义务和责任。\n\n五、您的义务 \n1.您同意按照我们不时发布、变更和修改的本协议条款及其他规则接受并使用我们的产品和服务，您不得通过不正当的手段或其他不公平的手段使用我们的产品和服务或参与我们活动。 \n2.您不得干扰我们正常地提供产品和服务，包括但不限于： \n（1）攻击、侵入我们的网站服务器或使网站服务器过载； \n（2）破解、修改我们提供的客户端程序； \n（3）攻击、侵入我们的游戏服务器或游戏服务器端程序或使游戏服务器过载； \n（4）制作、发布、传播任何形式的妨碍游戏公平性的辅助工具或程序（外挂）； \n（5）利用程序的漏洞和错误（Bug）破坏游戏的正常进行或传播该漏洞或错误（Bug）； \n（6）不合理地干扰或阻碍他人使用我们所提供的产品和服务。 \n3.您必须保管好自己的帐号和密码，由于您的原因导致帐号和密码泄密而造成的后果均将由您自行承担。 \n4.您仅能以一个单独的个人的身份使用我们所提供的产品和服务，您不能利用我们所提供的产品和服务从事商业目的的活动，也不能利用我们的产品和服务进行销售或其他商业目的的活动。 \n5.您需对自己帐号中的所有活动和事件负责。您须遵守有关互联网信息发布的有关法律、法规及通常适用的互联网一般道德和礼仪的规范，您将自行承担您所发布的信息内容的责任。特别的，您不得发布下列内容： \n（1）反对宪法所确定的基本原则的； \n（2）危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的； \n（3）损害国家荣誉和利益的； \n（4）煽动民族仇恨、民族歧视，破坏民族团结的； \n（5）破坏国家宗教政策，宣扬邪教和封建迷信的； \n（6）散布谣言，扰乱社会秩序，破坏社会稳定的； \n（7）散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的； \n（8）侮辱或者诽谤他人，侵害他人合法权益的； \n（9）含有法律、行政法规禁止的其他内容的。 \n（10）侵犯任何第三者的知识产权，版权或公众/私人权利的。 \n（11）违反人文道德、风俗习惯的。 \n6.您的游戏帐号、游戏角色，以及与我们产品相关的论坛昵称不得包含本协议五条第5款所禁止发布的内容。 \n\n六、网络游戏中虚拟物品的约定 \n游戏中的各种虚拟物品量不限于金币、银两、道具、装备等，其所有权归酷狗游戏所有。用户只能在合乎法律和游戏规则的情况下拥有对虚拟物品的使用权。用户一旦购买了虚拟道具的使用权，将视为自动进入消费过程，不得以任何名义要求退还该虚拟道具。 \n\n七、注销角色 \n在下列情况下，我们可以注销您创造的角色，并删除该角色的所有记录： \n1.您注册的游戏角色未达到一定游戏要求，并且在该角色所关联的游戏分区中可用游戏点数或游戏时间为零的情况下，连续一段时间未通过该角色登录过我们的游戏。 \n2.您自行删除的角色，自删除之日起一定时间内没有恢复的。 \n3. 关于我们所提供的不同产品注销角色的具体条件，请参见以下各个产品的具体规定，或提供产品和服务的相关官方网站上的具体规定。\n\n八、服务中断、停止和变更的说明 \n发生下列情形之一时，我们有权中断、停止或变更我们提供的服务，对于因此而产生的困扰、不便或损失，我们不承担任何责任： \n1.定期检查或施工，软硬件更新等，即暂停服务，我们将尽快完成维修、维护工作。\n2.服务器遭到任何形式的破坏，无法正常运作。\n3.网络线路或其它导致玩家通过Internet连接至我们服务器的动作发生滞碍等情形。\n4.自然灾害等不可抗力的因素。\n5.在紧急情况之下为维护国家安全或其它会员及第三者人身安全时。\n6.发生突发性软硬件设备与电子通信设备故障时。\n\n九、个人资料的转移和游戏方式的转变 \n我们将尽力持续地向您提供产品和服务，但是我们并不排除我们可能会停止提供该产品和服务的可能性，也不排除任何改变游戏方式的可能性。如果我们停止或改变提供产品和服务，我们将会事先通知您，并尽力寻找适当的服务提供者或方式以代替我们继续提供产品和服务。在这种情况下，我们可能会将您的个人资料（包括有关的帐号和密码信息及个人资料）转移给该继续提供服务的一方，也可能根据需要永久封存原有资料以推行新的游戏方式。您在此同意我们有权做此转移和改变，并且同意在我们完成转移和改变之后，我们即不再对您原有资料承担任何义务和责任。但是，我们并不在此保证我们届时肯定能够找到适当的服务提供者或服务方式以代替我们继续提供产品和服务，也不保证我们找到的服务提供者所提供的产品和服务以及改变的游戏方式能够满足您的要求。\n\n十、资费政策 \n我们将有权决定我们所提供的产品和服务的资费标准和收费方式，我们可能会就不同的产品和服务制定不同的资费标准和收费方式，也可能按照我们所提供的产品和服务的不同阶段确定不同的资费标准和收费方式。另外，我们也可能不时地修改我们的资费政策。我们会将有关产品和服务的收费信息以及与该产品和服务有关的资费标准、收费方式、购买方式或其他有关资费政策的信息放置在该产品和服务相关网页的显著位置。 \n对于我们的收费产品和服务，您应该按照我们确定的资费政策购买我们的产品和服务。如果您未按我们确定的资费政策购买我们的产品和服务，我们可以立即停止向您提供该产品和服务。\n\n十一、游戏版本更新变动的说明 \n为增加并丰富游戏的内容，游戏在运行时会不定期更新并调整改变游戏内所有的功能。在游戏更新后，一切游戏内的操作、内容、设定将以游戏中的公告设定为准。\n\n十二、有限保证及责任限制 \n对于我们的产品和服务，我们仅作下述有限保证，该有限保证取代任何文档、包装、或其他资料中的任何其他明示或默示的保证（如果有）。 \n我们仅以“现有状况且包含所有错误”的形式提供相关的产品、软件或程序及任何支持服务，并仅保证： \n（1）我们所提供的产品和服务能基本符合我们正式公布的要求； \n（2）我们所提供的相关产品和服务基本与我们正式公布的服务承诺相符； \n（3）我们仅在商业上允许的合理范围内尽力解决我们在提供产品和服务过程中所遇到的任何问题。 \n在适用法律允许的最大范围内，我们明确表示不提供任何其他类型的保证，不论是明示的或默示的，包括但不限于适销性、适用性、可靠性、准确性、完整性、无病毒以及无错误的任何默示保证和责任。 \n另外，在适用法律允许的最大范围内，我们并不担保我们所提供的产品和服务一定能满足您的要求，也不担保提供的产品和服务不会被中断，并且对产品和服务的及时性，安全性，出错发生以及信息是否能准确、及时、顺利地传送均不作任何担保。 \n在适用法律允许的最大范围内，我们不就您使用我们的产品和服务引起的，或在任何方面与我们的产品和服务有关的任何意外的、非直接的、特殊的、或间接的损害或请求（包括但不限于因人身伤害、因隐私泄漏、因未能履行包括诚信或合理谨慎在内的任何责任、因过失和因任何其他金钱上的损失或其他损失而造成的损害赔偿）承担任何责任。\n\n十三、游戏管理 \n1.资料转移：在出现本公司游戏服务器合并情形时，本公司有权将用户的角色挡案转移到其它本公司游戏服务器。 \n2. 酷狗游戏通行证服务使用者守则 \n（1）遵守国家法律法规；\n（2）严禁修改、破译或进行任何影响游戏程序和游戏网络数据传输封包的行为； \n（3）严禁使用任何方法对服务器进行恶意入侵、攻击，或任何破坏网络服务正常运行的行为；\n（4）禁止利用游戏Bug进行赚取金钱、复制装备、快速累积经验值等破坏游戏公平性及造成服务器负担加重的行为；\n（5）禁止公开或私下传播任何存在并可利用的游戏Bug，请在发现该类问题时立即向我们反映；\n（6）禁止使用含有人身攻击、淫秽、辱骂、反动及其他危害本游戏形象、同GM角色名故意相似扰乱正常服务秩序以及国家利益和社会公德性质的角色名；\n（7）禁止使用公共频道恶意刷屏，或做出任何影响正常游戏秩序的行为；\n（8）任何侵犯以上条款的违规行为，GM有权根据情节轻重对违规者进行警告、强制下线、禁闭、改名、删除人物直至封停帐号的处罚，情节尤其严重者，将进一步追究法律责任，违规造成的点卡损失等后果，由当事的酷狗游戏服务使用者自行承担； \n\n3.GM身份说明 \n（1）GM即Game Master，指的是维护和管理游戏虚拟世界秩序的线上游戏管理员；\n（2）GM不会干预游戏的正常秩序，不会以任何方式索要服务使用者的个人资料和密码，并不负责解决服务使用者之间的私人纠纷以及游戏的攻略等问题； \n（3）请在游戏中尊重、理解并配合GM的工作，如有任何意见，请向酷狗游戏客服中心申诉和举报；\n\n4.虚拟物品说明 \n（1）不推荐酷狗游戏服务使用者进行任何未经过我们认证的真实的货币或点卡等物品与帐号、虚拟货币和虚拟物品之间的交易，我们对由此所造成的任何纠纷和后果概不负责； \n（2）请提高警惕，谨防服务中的欺骗行为，由于酷狗游戏服务使用者个人不慎而造成的帐号、虚拟物品和点卡被骗或其他任何后果，我们可以提供支持帮助，但不负责赔偿或追回受骗的损失； \n（3）除服务器大规模断线外，由于地方网络问题、个人操作问题等个别原因造成的角色被删或回档、以及虚拟物品和金钱的损失，我们不负有责任；\n\n十四、风险承担 \n您同意使用我们提供的服务是出于您的个人意愿，并愿自负任何风险，包括但不限于您因执行我们所提供的服务程序或自行由官方网站下载游戏或资料而导致您或您所使用的计算机系统受到损害或发生任何资料的流失等。 \n注意：服务使用者个人操作导致出错的任何结果，须自行负责，官方不给予任何形式的赔偿！\n\n十五、损害赔偿 \n您若违反本协议或相关法令，导致我们的母公司、子公司、附属公司、关系企业、受雇人、代理人及其他一切相关履行辅助人员因此受到损害或支出一切衍生费用（包括但不限于支付上述人士须就您的违反行为所进行的一切辩护或索偿诉讼及相关和解之法律费用），您应负担损害赔偿及费用承担责任。\n\n十六、公司拥有终止权 \n您应确实遵守本协议及有关法律命令的规定。我们对于您是否违反本协议拥有最终决定权。若我们认定您违反本协议或任何法令，我们有权在无需向您进行事先通知的情况之下，立即暂停及终止或删除您帐号与您帐号中的所有相关资料、档案及任何记录，以及取消、停止、限制您的会员资格。如有系统故障、Bug、程序出错等等问题，我们有权把游戏的资料还原到一定日期，以维护游戏内之平衡。您不得因此要求补偿或赔偿。 \n为了向您提供产品和服务，我们可能会需要定期或不定期地对有关的网站服务器或游戏服务器或我们所提供的产品和服务的相关官方网站进行维护，该维护可能造成服务的中断，并且该中断可能没有事先的通知，对于由此引起的中断我们不承担任何责任。 \n您已经了解并同意对于因我们、我们的合作方或电信网络系统软硬件设备的故障、失灵或人为操作的疏失而全部或部分中断、暂时无法使用、迟延并造成我们提供产品和服务的停止或中断的，我们不承担任何责任；对于因他人侵入我们的网络或游戏系统，篡改、删改或伪造、变造网站和游戏资料或数据而造成我们的产品和服务的停止或中断，我们也不承担任何责任。\n\n十七、关于广告 \n我们的线上游戏软件上可能刊登商业广告或其它活动促销的广告。这些内容系广告商或商品服务提供者所为，我们仅提供刊登内容的媒介。您通过我们或我们所链接的网站所购买的服务或商品，其交易行为仅存于您与该商品或服务的提供者之间，与我们无关。\n\n十八、至第三方站点的链接 \n您可能在使用我们的产品和服务过程中链接到第三方的站点。第三方的站点不由我们控制，并且我们也不对任何第三方站点的内容、第三方站点包含的任何链接、或第三方站点的任何更改或更新负责。我们仅为了提供便利的目的而向您提供这些到第三方站点的链接，我们所提供的这些链接并不意味着我们认可该第三方站点。您需要检查并遵守该第三方站点的相关规定。 \n\n十九、与法律的冲突 \n本协议的解释、效力及适用以中华人民共和国法律为依据。如果本协议的任何内容与法律相抵触，应以法律规定为准。\n\n二十、个别条款的效力 \n本协议所定的任何条款的一部或全部无效者，不影响其它条款的效力。\n\n二十一、修改和解释权 \n基于对我们本身、用户及市场状况不断变化的考虑，我们保留随时修改、新增、删除本协议条款的权利，修改、新增、删除本协议条款时，我们将于官方网站首页公告修改、新增、删除的事实，而不另行对您进行个别通知。若您不同意我们所修改、新增、删除的内容，可停止使用我们所提供的服务。若您继续使用我们的服务，则视同您同意并接受本协议条款修改、新增、删除后之一切内容，且不得因此而要求任何补偿或赔偿。 \n酷狗游戏保留对本协议条款、产品和服务以及我们所提供的产品和服务的相关官方网站的最终解释权。";
			break;
		default:
			break;
		}
		if (msg != null) {
			messageDialog.setMessage(msg);
		}

	}

	/**
	 * This is built in a field initializer, before onCreate runs. It handles taps in the username
	 * suggestion popup.
	 */
	private View.OnClickListener suggestionListener = new SuggestionClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Only the recharge mode posts TO_LICENSE, 100 ms after every resume. Each resume
		// therefore brings up dialog 1 again.
		if (fromMode == fromRecharge) {
			uiHandler.sendEmptyMessageDelayed(TO_LICENSE, 100);

		}
	}

}
