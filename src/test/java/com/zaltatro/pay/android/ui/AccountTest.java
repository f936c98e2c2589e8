/*
 * Exercises the pay SDK's account screens from inside the game: the start-up login that picks a
 * temporary account, a saved one or the login screen; login, change of user and registration in
 * its three starting situations; the welcome toast, login statistics, the saved-accounts list and
 * the broadcasts that close screens. Each test clears PayUserStore, starts SanguoActivity and
 * takes the SDK activity it opens as entry; SDK screens are views stacked inside entry, which top
 * and stackSize read. Helpers put accounts on the server (serverUser) and on the device
 * (saveUser); listen records the game listener's calls, and exitOn catches the process exit that a
 * switch or restart asks for.
 */
package com.zaltatro.pay.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import apptest.App;

import com.sq.sanguo.ExtractActivity;
import com.sq.sanguo.SanguoActivity;
import com.sq.sanguo.SocialUtil;
import com.zaltatro.pay.android.IAccountStateListener;
import com.zaltatro.pay.android.StaticsParams;
import com.zaltatro.pay.android.UserAccount;
import com.zaltatro.pay.android.request.AccountApi;
import com.zaltatro.pay.android.setting.ReBootBroadcastReceiver;
import com.zaltatro.pay.android.utils.FileUtils;
import com.zaltatro.pay.android.utils.ResourceIds;

import java.io.File;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Engine;
import standin.Host;
import standin.PayServer;

/** Start-up login, login, change user, register, welcome, statistics, saved accounts, back to game. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Set by tests that start the game without App.startGame; bootToLogin fills it.
	 */
	private SanguoActivity game;
	/**
	 * The SDK activity opened after the game; its content view holds the stack of SDK screens.
	 */
	private Activity entry;
	/** What the game's account listener received, as "method:user". */
	private final List<String> heard = new ArrayList<>();

	@Before
	public void setUp() {
		Host.setUp();
		FileUtils.deleteRecursively(PayUserStore.rootPath);
	}

	@Test
	public void startUpLoginTakesTemporaryThenSavedThenLoginScreen() {
		App.startGame();
		String guest = SocialUtil.getUserName();
		// With no saved account, start-up creates a temporary user whose name begins with guest
		// and saves it, unregistered, as the last user.
		assertTrue(guest, guest.startsWith("guest"));
		assertEquals(guest, PayUserStore.readLastUser().getUserName());
		assertFalse(PayUserStore.readLastUser().isRegistered());

		App.startGame(); // the saved temporary account logs in by password: same name, none distributed
		assertEquals(guest, SocialUtil.getUserName());

		// A registered saved user is not logged in automatically: the login screen opens with its
		// name and password filled in.
		LoginActivity login = bootToLogin("wbStart1", "pass131");
		assertEquals("wbStart1", login.usernameInput.getText().toString());
		assertEquals("pass131", login.passwordInput.getText().toString());
	}

	@Test
	public void startUpLoginOpensLoginScreenWhenSavedTemporaryAccountIsRefused() {
		saveUser("guestGone1", "", 0); // unknown to the server
		game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		// The saved account is refused, so the login screen stays on top and the failure toast is
		// awaited.
		entry = App.next(game);
		assertTrue(top() instanceof LoginActivity);
		App.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SocialUtil.getIsLogin());
	}

	@Test
	public void loginScreenShowsServerErrorThenLogsInAndGoesBackToGame() {
		LoginActivity login = bootToLogin("wbLogin1", "pass141");
		login.passwordInput.setText("wrong141");
		// The server's error comes back as a toast while the form stays visible.
		click(login, "pay_start_login_button");
		App.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, view(login, "pay_layout_userlogin").getVisibility());
		assertFalse(SocialUtil.getIsLogin());

		login.passwordInput.setText("pass141");
		click(login, "pay_start_login_button");
		App.waitFor(SocialUtil::getIsLogin);
		assertEquals("wbLogin1", SocialUtil.getUserName());
		// Success greets the user with a welcome toast, and entry then finishes to return to the
		// game.
		assertEquals("wbLogin1，欢迎您回来！", welcomeText());
		App.waitFor(entry::isFinishing);
	}

	@Test
	public void loginFormChecksInputClearsFieldsAndLinks() {
		LoginActivity login = bootToLogin("wbForm1", "pass142");
		assertEquals(View.INVISIBLE, login.usernameClear.getVisibility());
		// Each clear button shows only while its field has text.
		login.usernameInput.setText("ab");
		assertEquals(View.VISIBLE, login.usernameClear.getVisibility());
		login.passwordInput.setText("");
		assertEquals(View.INVISIBLE, login.passwordClear.getVisibility());
		// A two-letter name and an empty password fail the local check before any request, and a
		// fail flag is drawn next to the name.
		click(login, "pay_start_login_button");
		assertEquals("请输入正确的数据！", ShadowToast.getTextOfLatestToast());
		assertDrawable(login, "pay_edittext_fail_flag", login.usernameCheck);
		assertEquals(View.VISIBLE, view(login, "pay_layout_userlogin").getVisibility());

		login.passwordInput.setText("abc");
		login.passwordClear.performClick();
		assertEquals("", login.passwordInput.getText().toString());
		assertEquals("ab", login.usernameInput.getText().toString());
		login.usernameClear.performClick();
		assertEquals("", login.usernameInput.getText().toString());
		// Clearing the name also hides its check mark.
		assertEquals(View.INVISIBLE, login.usernameCheck.getVisibility());

		login.usernameInput.setText("wbForm1");
		click(login, "pay_login_forgot_password");
		GetPasswordActivity forgot = top();
		// The forgot-password link passes the typed name on as the mUserName extra.
		assertEquals("wbForm1", forgot.getIntent().getStringExtra("mUserName"));
		// Key code 4 is the back key; it closes the forgot-password screen and leaves login on
		// top.
		entry.onKeyDown(4, null);
		click(login, "pay_start_reg_imdi_button");
		assertTrue(top() instanceof RegisterActivity);
	}

	@Test
	public void savedAccountsListSelectsAndDeletesFiles() {
		// Type 1 marks a registered account and 0 a temporary one, as saveUser hands it to
		// UserAccountData.
		saveUser("wbList1", "pass291", 1);
		saveUser("guest29", "", 0);
		LoginActivity login = bootToLogin("wbList2", "pass292");
		// Each saved account is its own .ud file named after the user.
		assertTrue(new File(PayUserStore.userDataPath, "wbList1.ud").exists());
		assertEquals("wbList2", PayUserStore.readLastUser().getUserName());

		login.usernameInput.setText("wbList2");
		click(login, "pay_account_select");
		ListView list = userList();
		// Three accounts are saved, wbList1, guest29 and wbList2; leaving out the temporary
		// guest29 gives 2 rows.
		assertEquals(2, list.getCount()); // registered accounts only
		View row = row(list, "wbList1");
		// Picking a row fills both fields with that account's saved name and password.
		list.performItemClick(row, list.indexOfChild(row), 0);
		assertEquals("wbList1", login.usernameInput.getText().toString());
		assertEquals("pass291", login.passwordInput.getText().toString());

		click(login, "pay_account_select");
		list = userList();
		// Deleting a row removes its file at once, and the list shrinks to 1.
		row(list, "wbList1").findViewById(id(login, "pay_all_user_del_button")).performClick();
		assertFalse(new File(PayUserStore.userDataPath, "wbList1.ud").exists());
		assertEquals(1, list.getCount());
		row(list, "wbList2").findViewById(id(login, "pay_all_user_del_button")).performClick();
		// Once the last registered account is deleted, the selector itself is hidden.
		assertEquals(View.GONE, view(login, "pay_account_select").getVisibility());
	}

	@Test
	public void changeUserConfirmsLogsInReportsAndReboots() {
		serverUser("wbSwitch1", "pass151");
		SanguoActivity game = App.startGame();
		listen();
		KugouPayManager.getInstance().changeUser();
		entry = App.next(game);
		LoginActivity login = top();
		// In change-user mode the login button carries the switch label and the forgot-password
		// link is hidden.
		assertEquals("立即切换", ((TextView) view(login, "pay_start_login_button")).getText().toString());
		assertEquals(View.GONE, view(login, "pay_login_forgot_password").getVisibility());
		login.usernameInput.setText("wbSwitch1");
		login.passwordInput.setText("pass151");
		click(login, "pay_start_login_button");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("切换帐号将会自动重启游戏，是否要切换帐号？",
				((TextView) confirm.findViewById(id(login, "pay_dialog_message"))).getText().toString());

		// Confirming the switch reports the new account to the listener, saves it as last user,
		// schedules the reboot alarm and exits with status 0.
		assertEquals(0, exitOn(confirm.findViewById(id(login, "pay_common_dialog_btn_ok")))); // the game closes
		assertEquals(List.of("onAccountChanged:wbSwitch1"), heard);
		assertEquals("wbSwitch1", PayUserStore.readLastUser().getUserName());

		// the alarm's broadcast reaches the manifest's receiver, which starts the game again
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The reboot is an alarm whose pending intent is matched against the manifest's receivers.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) login.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Intent reboot = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(shadowOf(app).getReceiversForIntent(reboot).stream()
				.anyMatch(r -> r instanceof ReBootBroadcastReceiver));
		// Drains the started-activity queue so that the check below sees only what the bare
		// broadcast starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		app.sendBroadcast(new Intent(reboot.getAction())); // no game id: nothing starts
		// Runs the receiver before asserting that nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// Firing the alarm delivers its saved intent with all its extras, and the receiver then
		// starts ExtractActivity.
		alarms.fireAlarm(alarm);
		App.waitFor(() -> {
			Intent started = shadowOf(app).getNextStartedActivity();
			return started != null && started.getComponent().getClassName().equals(ExtractActivity.class.getName());
		});
	}

	@Test
	public void registerFromGameOffersFreeNamesThenSavesAndGoesBack() {
		// The name is already taken on the server, so submitting it brings up suggestions.
		serverUser("wbTaken", "pass161");
		SanguoActivity game = App.startGame();
		listen();
		KugouPayManager.getInstance().register();
		entry = App.next(game);
		RegisterActivity reg = top();
		reg.usernameEdit.setText("wbTaken");
		reg.passwordEdit.setText("pass162");
		click(reg, "pay_summit_register_button");
		// Without the license box ticked, registration stops at a toast before reaching the
		// server.
		assertEquals("请勾选“酷狗游戏服务条款”", ShadowToast.getTextOfLatestToast());
		((CheckBox) view(reg, "pay_agree_kugou_license")).setChecked(true);
		click(reg, "pay_summit_register_button");
		// The suggestion popup is filled from the server's answer, so it is awaited.
		App.waitFor(() -> reg.suggestionPopup != null && reg.suggestionPopup.isShowing());
		ListView names = (ListView) reg.suggestionPopup.getContentView()
				.findViewById(id(reg, "pay_recommend_username_list"));
		View row = row(names, "wbTaken2");
		// Choosing a suggestion copies it into the name field and closes the popup; the next
		// submit uses it.
		row.findViewById(id(reg, "pay_recommend_name_button")).performClick();
		assertEquals("wbTaken2", reg.usernameEdit.getText().toString());
		assertFalse(reg.suggestionPopup.isShowing());

		click(reg, "pay_summit_register_button");
		App.waitFor(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()));
		UserAccountData saved = PayUserStore.readLastUser();
		assertEquals("wbTaken2", saved.getUserName());
		assertTrue(saved.isRegistered());
		// Registering from the game counts as an account change for the listener.
		assertEquals(List.of("onAccountChanged:wbTaken2"), heard);
		App.waitFor(entry::isFinishing);
		assertEquals("wbTaken2", SocialUtil.getUserName());
		// The engine learns of the new user only after entry closes, so both are awaited.
		App.waitFor(() -> Engine.state().contains(" user=wbTaken2 "));
	}

	@Test
	public void registerFromStartUpLoginScreenTakesTheGameIn() {
		LoginActivity login = bootToLogin("wbBoot1", "pass166");
		click(login, "pay_start_reg_imdi_button");
		RegisterActivity reg = top();
		reg.usernameEdit.setText("wbBoot2");
		reg.passwordEdit.setText("pass167");
		((CheckBox) view(reg, "pay_agree_kugou_license")).setChecked(true);
		click(reg, "pay_summit_register_button");
		App.waitFor(SocialUtil::getIsLogin);
		assertEquals("wbBoot2", SocialUtil.getUserName());
		// From the start-up login, registering logs the game in directly with no restart prompt.
		App.waitFor(() -> entry.isFinishing() && Engine.state().contains(" user=wbBoot2 "));
	}

	@Test
	public void registerWhilePlayingAsRegisteredUserConfirmsThenReboots() {
		// The game is first logged in as a registered user, so registering another account while
		// playing needs a restart.
		LoginActivity login = bootToLogin("wbPlay1", "pass164");
		click(login, "pay_start_login_button");
		App.waitFor(SocialUtil::getIsLogin);
		KugouPayManager.getInstance().register();
		entry = App.next(game);
		RegisterActivity reg = top();
		reg.usernameEdit.setText("wbPlay2");
		reg.passwordEdit.setText("pass165");
		((CheckBox) view(reg, "pay_agree_kugou_license")).setChecked(true);
		click(reg, "pay_summit_register_button");
		Dialog restart = ShadowDialog.getLatestDialog();
		assertEquals("为保护您的帐号安全，游戏进行中要注册新帐号，必须重启游戏才可完成。\n\n确定重启？",
				((TextView) restart.findViewById(id(reg, "pay_dialog_message"))).getText().toString());
		assertEquals(0, exitOn(restart.findViewById(id(reg, "pay_common_dialog_btn_ok"))));
		assertEquals("wbPlay2", PayUserStore.readLastUser().getUserName());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) reg.getSystemService(Context.ALARM_SERVICE));
		// The reboot action ends in 10006, the same number serverUser registers accounts with and
		// the statistics carry as GameId.
		assertEquals("com.zaltatro.pay.android.KG_ACTION_REBOOT_THE_GAME10006",
				shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
	}

	@Test
	public void registerFromRechargeTellsWhyThenOpensRechargeInItsPlace() {
		SanguoActivity game = App.startGame();
		// Recharge for a temporary user opens the register screen in its place.
		KugouPayManager.getInstance().recharge();
		entry = App.next(game);
		RegisterActivity reg = top();
		// The explanation dialog is read only after moving the main looper 200 ms on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Dialog why = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) why.findViewById(id(reg, "pay_dialog_message"))).getText().toString()
				.contains("试玩模式不可以充值"));
		why.dismiss();
		reg.usernameEdit.setText("wbPay1");
		reg.passwordEdit.setText("pass163");
		((CheckBox) view(reg, "pay_agree_kugou_license")).setChecked(true);
		click(reg, "pay_summit_register_button");
		// After registering, the recharge screen replaces the register screen, leaving one screen
		// in the stack.
		App.waitFor(() -> top() instanceof RechargeSelectActivity);
		App.waitFor(reg::isDestroyed);
		assertEquals(1, stackSize());
	}

	@Test
	public void registerFormChecksNamesAndClearsItsOwnFields() {
		SanguoActivity game = App.startGame();
		KugouPayManager.getInstance().register();
		entry = App.next(game);
		RegisterActivity reg = top();
		// A name starting with a digit and a two-letter password fail the local check; both the
		// general toast and the name-format toast appear, and the tips text states both rules.
		reg.usernameEdit.setText("1abc");
		reg.passwordEdit.setText("pw");
		((CheckBox) view(reg, "pay_agree_kugou_license")).setChecked(true);
		click(reg, "pay_summit_register_button");
		assertEquals("请输入正确的数据！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("请输入4-20位字母/数字，首字母不能是数字。"));
		String tip = ((TextView) view(reg, "pay_register_tips")).getText().toString();
		assertTrue(tip, tip.contains("帐号必须是4~20位字母/数字") && tip.contains("密码必须是6~16位字母/数字"));

		// Each clear button empties only its own field.
		reg.passwordClearButton.performClick();
		assertEquals("", reg.passwordEdit.getText().toString());
		assertEquals("1abc", reg.usernameEdit.getText().toString());
		reg.usernameClearButton.performClick();
		assertEquals("", reg.usernameEdit.getText().toString());
	}

	@Test
	public void welcomeToastGreetsTemporaryUserAndSkipsWithoutContext() {
		App.startGame();
		assertEquals("示例平台-欢迎您到来！", welcomeText());
		int shown = ShadowToast.shownToastCount();
		// With a null context no toast is shown, so the toast count stays the same.
		KugouPayManager.getInstance().showWelcomMessage(null);
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void loginStatisticsReachTheServer() {
		App.startGame();
		String name = SocialUtil.getUserName();
		// Statistics go out in the background; the wait ends once a request with this user,
		// StatTypeId 1 and GameId 10006 reaches the server.
		App.waitFor(() -> PayServer.stats.stream()
				.anyMatch(p -> name.equals(p.get("UserName")) && "1".equals(p.get("StatTypeId"))
						&& "10006".equals(p.get("GameId"))));
	}

	@Test
	public void statisticsBeforeAnyLoginSendNothing() {
		saveUser("guestGone28", "", 0); // unknown to the server: the start-up login fails
		ReflectionHelpers.setField(KugouPayManager.getInstance(), "mUserData", null); // no login yet in this process
		game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		App.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		int sent = PayServer.stats.size();
		// With the start-up login failed and no user data, sending statistics adds no request.
		KugouPayManager.getInstance().sendStatics(new StaticsParams());
		assertEquals(sent, PayServer.stats.size());
	}

	@Test
	public void stackRemovesLoginOnBroadcastAndClosesOnBackToGame() {
		LoginActivity login = bootToLogin("wbStack1", "pass301");
		click(login, "pay_start_reg_imdi_button");
		RegisterActivity reg = top();
		assertEquals(2, stackSize());
		// The remove-login broadcast takes only the login screen off the stack, leaving the
		// register screen on top.
		entry.sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_REMOVE_LOGIN_ACTIVITY"));
		App.waitFor(login::isDestroyed);
		assertEquals(1, stackSize());
		assertEquals(reg, top());
		// The back-to-game broadcast finishes entry and destroys the remaining screen.
		entry.sendBroadcast(new Intent("com.zaltatro.pay.android.KG_ACTION_BACK_TO_GAME"));
		App.waitFor(() -> entry.isFinishing() && reg.isDestroyed());
	}

	// ---- helpers ----

	/** A registered account on the server and saved as the last user; the game then starts at the login screen. */
	private LoginActivity bootToLogin(String name, String password) {
		// Puts the account on the server, saves it as the registered last user and starts the
		// game; entry is the SDK activity the game opens, with the login screen on top.
		serverUser(name, password);
		saveUser(name, password, 1);
		game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		entry = App.next(game);
		return top();
	}

	/** The screen on top of the SDK stack. */
	private <T extends Activity> T top() {
		return App.top(entry);
	}

	private static void serverUser(String name, String password) {
		KugouPayManager m = KugouPayManager.getInstance();
		// Registers through AccountApi directly with the manager's merchant and app ids, 10006 and
		// type 1.
		assertTrue(new AccountApi().register(m.getMerchantid(), m.getAppId(), name, "", password, 10006, 1).isSuccess());
	}

	private static void saveUser(String name, String password, int type) {
		// Saves the account file and records its path, so the next game start finds this account
		// as the last user.
		UserAccountData user = new UserAccountData(name, name, password, type);
		PayUserStore.saveUser(user);
		PayUserStore.saveUserDataPath(PayUserStore.getUserFilePath(user));
	}

	/** Puts a recorder in front of the game's account listener. */
	private void listen() {
		KugouPayManager m = KugouPayManager.getInstance();
		// The proxy records each call as the method name and the user name of its first argument,
		// which must be a UserAccount, then forwards the call to the original listener so the game
		// still reacts.
		IAccountStateListener game = ReflectionHelpers.getField(m, "mStateListener");
		ReflectionHelpers.setField(m, "mStateListener", Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IAccountStateListener.class }, (p, method, args) -> {
					heard.add(method.getName() + ":" + ((UserAccount) args[0]).getUserName());
					return method.invoke(game, args);
				}));
	}

	private int stackSize() {
		// Counts the children of the first child of entry's content view, one per SDK screen in
		// the stack.
		return ((ViewGroup) ((ViewGroup) entry.findViewById(android.R.id.content)).getChildAt(0)).getChildCount();
	}

	private ListView userList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(id(dialog.getContext(), "pay_all_user_list"));
		// Idles the main looper so the list lays out its rows before row scans them.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/**
	 * Returns the first laid-out row holding a TextView with exactly this text; only children
	 * currently laid out are searched, so a row off screen fails.
	 */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (hasText(row, text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Depth-first over the view tree, stopping at the first exact match.
	 */
	private static boolean hasText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String welcomeText() {
		// The welcome message is a toast with its own view, so the text is read from that view.
		View v = ShadowToast.getLatestToast().getView();
		return ((TextView) v.findViewById(id(v.getContext(), "pay_welcom_tips_text"))).getText().toString();
	}

	private static void assertDrawable(Context c, String name, ImageView image) {
		// Compares the resource the drawable was created from with the named drawable's id.
		assertEquals(ResourceIds.getDrawableId(c, name), shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	private static int id(Context c, String name) {
		return ResourceIds.getViewId(c, name);
	}

	private static View view(Activity a, String name) {
		View v = a.findViewById(id(a, name));
		assertNotNull(name, v);
		return v;
	}

	private static void click(Activity a, String name) {
		assertTrue(view(a, name).performClick());
	}

	/** Clicks a button that ends in the SDK's exit of the process; returns the status it exits with. */
	private static int exitOn(View button) {
		// Installs the trap before clicking, waits because the exit may come after the click
		// returns, and always removes the trap so later tests run without it.
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			assertTrue(button.performClick());
			App.waitFor(() -> trap.status != null);
		} finally {
			System.setSecurityManager(null);
		}
		return trap.status;
	}

	/** Catches the process exit that the SDK asks for before the reboot, as the device would carry it out. */
	private static class ExitTrap extends SecurityManager {
		/**
		 * Volatile because the exit may be asked for on a thread other than the one waiting.
		 */
		volatile Integer status;

		/**
		 * Every permission check passes, so only exits are stopped and setSecurityManager(null) is
		 * allowed later.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int code) {
			// Recording the code and then throwing stops System.exit in the calling thread, so the
			// test process keeps running.
			status = code;
			throw new SecurityException("exit " + code);
		}
	}
}
