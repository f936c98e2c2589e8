/*
 * Exercises the SDK screens for password recovery, password change, phone binding and the user
 * centre, opening each from the game's user centre or by building the activity with the intent
 * extras it needs. Accounts are created straight on the server through the request APIs, phones
 * are bound with the SMS code PayServer.smsCode returns, and results are checked both on screen
 * and by logging in with LoginByPasswordApi. All screens share one stack inside entry, read with
 * App.top. Server calls answer in the background, so results are awaited with App.waitFor, and
 * countdowns are driven by advancing the main looper.
 */
package com.zaltatro.pay.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apptest.App;

import com.sq.sanguo.SanguoActivity;
import com.zaltatro.pay.android.request.AccountApi;
import com.zaltatro.pay.android.request.LoginByPasswordApi;
import com.zaltatro.pay.android.request.SendSmsApi;
import com.zaltatro.pay.android.request.SmsCheckApi;
import com.zaltatro.pay.android.request.SmsLoginApi;
import com.zaltatro.pay.android.request.TokenResponse;
import com.zaltatro.pay.android.utils.ResourceIds;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.PayServer;

/** Forgot password, modify password, bind phone, user centre. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest {

	@Before
	public void setUp() {
		Host.setUp();
		deleteAll(new File(PayUserStore.rootPath));
	}

	// ---- forgot password ----

	@Test
	public void forgotPasswordSetsANewOneByTheBoundPhoneAndFillsTheLoginScreen() {
		// The centre opens for the temporary account; its saved data is kept to check later that
		// recovering another account leaves it alone.
		Activity entry = userCenter(null);
		UserAccountData guest = PayUserStore.readLastUser();
		// Registered and phone-bound after the game start, so only the server knows this account.
		account("findpw17", "oldpass17", "13800000017");
		// Reached through the centre's change-login button and the login screen's link, so the
		// name arrives already filled in.
		GetPasswordActivity get = forgotPassword(entry, "findpw17");
		assertEquals("findpw17", text(get, "pay_get_password_accout"));
		type(get, "pay_get_password_phone", "13800000017");
		click(get, "pay_get_Dynamic_password");
		App.waitFor(() -> "发送成功，请等待短信通知".equals(ShadowToast.getTextOfLatestToast()));
		// The code the server holds for this phone is typed in.
		type(get, "pay_get_Dynamic_password_edittext", PayServer.smsCode("13800000017"));
		click(get, "pay_summit_get_password_back_button");
		// A right code moves on to the reset screen.
		App.waitFor(() -> App.top(entry) instanceof ResetPasswordActivity);

		ResetPasswordActivity reset = App.top(entry);
		assertEquals("findpw17", text(reset, "pay_get_forgot_password_accout"));
		type(reset, "pay_login_phone_number", "newpass17");
		click(reset, "pay_summit_get_password_back_button");
		// The new password is set on the server and a success layout shown; its button then opens
		// login with the recovered name and new password filled in.
		App.waitFor(() -> shown(reset, "pay_layout_login_success"));
		click(reset, "pay_summit_get_password_button");
		App.waitFor(() -> App.top(entry) instanceof LoginActivity
				&& "newpass17".equals(text(App.top(entry), "pay_login_password")));
		assertEquals("findpw17", text(App.top(entry), "pay_login_username"));
		assertTrue(login("findpw17", "newpass17"));
		// the temporary user in the game keeps its own password for the next start
		assertEquals(guest.getPassword(), PayUserStore.readLastUser().getPassword());
		assertTrue(login(guest.getUserName(), guest.getPassword()));
	}

	@Test
	public void resetOfTheCurrentUsersOwnPasswordUpdatesItsSavedAccount() {
		// Here the account is made the current user, unlike in the recovery test.
		userCenter(account("own17", "ownpw17", "13600000017"));
		int merchant = KugouPayManager.getInstance().getMerchantid();
		int app = KugouPayManager.getInstance().getAppId();
		assertTrue(new SendSmsApi().sendSms(merchant, app, "own17", "13600000017").isSuccess());
		// The reset screen is built directly with the token an SMS login returns, skipping the
		// code screen.
		TokenResponse token = new SmsLoginApi().smsLogin(merchant, app, "own17", "13600000017", PayServer.smsCode("13600000017"));
		Intent intent = new Intent().putExtra("mUserName", "own17").putExtra("unixtime", token.getUnixtime())
				.putExtra("token", token.getToken());
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		type(reset, "pay_login_phone_number", "newown17");
		click(reset, "pay_summit_get_password_back_button");
		// saved off the main thread: the file may be read while it is written
		App.waitFor(() -> PayUserStore.readLastUser() != null && "newown17".equals(PayUserStore.readLastUser().getPassword()));
	}

	@Test
	public void smsCodeCountsDownAndStopsAtFiveADayUntilTheNextDay() {
		Activity entry = userCenter(null);
		account("limit17", "limitpw17", null);
		GetPasswordActivity get = forgotPassword(entry, "limit17");
		// Five digits are rejected locally before any request.
		type(get, "pay_get_password_phone", "12345");
		click(get, "pay_get_Dynamic_password");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(get, "pay_get_password_phone", "13900000017");
		// Five sends count the remaining ones from 4 down to 0; after the first, one second on the
		// button shows a 180-second countdown and is disabled, and after 200 more seconds it is
		// ready again.
		for (int left = 4; left >= 0; left--) {
			sendCode(get, left);
			if (left == 4) {
				idle(Duration.ofSeconds(1));
				assertEquals("180秒后可重新获取验证码", text(get, "pay_get_Dynamic_password"));
				assertFalse(get.findViewById(id(get, "pay_get_Dynamic_password")).isEnabled());
			}
			idle(Duration.ofSeconds(200));
			assertEquals("点击获取验证码", text(get, "pay_get_Dynamic_password"));
		}
		// The sixth request is refused locally with a toast, and the server's code stays the fifth
		// one.
		String fifth = PayServer.smsCode("13900000017");
		click(get, "pay_get_Dynamic_password");
		assertEquals("获取验证码次数过多, 请明天再试", ShadowToast.getTextOfLatestToast());
		assertEquals(fifth, PayServer.smsCode("13900000017"));

		// the next day: the sends were yesterday
		SharedPreferences setting = get.getSharedPreferences("setting", 0);
		// Moving the stored value back 86400 puts the earlier sends on a previous day, so the
		// count starts again with 4 left.
		setting.edit().putLong("Show_Every_Zero_Date", setting.getLong("Show_Every_Zero_Date", 0) - 86400).commit();
		sendCode(get, 4);
	}

	@Test
	public void codeCheckNeedsACodeAndShowsTheServersAnswer() {
		Activity entry = userCenter(null);
		account("wrongcode17", "wrongpw17", "13700000017");
		GetPasswordActivity get = forgotPassword(entry, "wrongcode17");
		type(get, "pay_get_password_phone", "13700000017");
		click(get, "pay_get_Dynamic_password");
		// Waits for the send to finish, then submits with no code typed: the form stays and no
		// loading view appears.
		App.waitFor(() -> shown(get, "pay_get_Dynamic_password_text"));
		click(get, "pay_summit_get_password_back_button");
		assertTrue(shown(get, "pay_get_back_password_scrollview"));
		assertFalse(shown(get, "pay_loading"));

		type(get, "pay_get_Dynamic_password_edittext", "wrong");
		click(get, "pay_summit_get_password_back_button");
		// A wrong code gets the server's answer as a toast, and the same screen stays on top.
		App.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(get, "pay_get_back_password_scrollview"));
		assertSame(get, App.top(entry));
	}

	@Test
	public void resetRefusesAnEmptyPasswordAndAnInvalidToken() {
		account("spent17", "spentpw17", null);
		// The token was never issued, so the server refuses the reset; the empty-password check
		// comes first and needs no server.
		Intent intent = new Intent().putExtra("mUserName", "spent17").putExtra("unixtime", "1").putExtra("token", "spent");
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		click(reset, "pay_summit_get_password_back_button");
		assertEquals("请输入新的密码，再提交", ShadowToast.getTextOfLatestToast());

		type(reset, "pay_login_phone_number", "newpass17");
		click(reset, "pay_summit_get_password_back_button");
		App.waitFor(() -> "密码设置错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(reset, "pay_get_forgot_password_scrollview"));
		// The refused reset leaves the old password working.
		assertTrue(login("spent17", "spentpw17"));
	}

	// ---- modify password ----

	@Test
	public void modifyPasswordFromTheUserCentreSavesTheNewPassword() {
		Activity entry = userCenter(account("modify18", "oldpass18", null));
		click(App.top(entry), "pay_go_to_set_user_password_button");
		ModifyUserPasswordActivity modify = App.top(entry);
		type(modify, "pay_original_password", "oldpass18");
		type(modify, "pay_repet_password", "newpass18");
		click(modify, "pay_summit_modify_user_password_button");
		App.waitFor(() -> shown(modify, "pay_summit_successed_layout"));
		// A successful change is also saved as the last user's password.
		assertEquals("newpass18", PayUserStore.readLastUser().getPassword());
		assertTrue(login("modify18", "newpass18"));
	}

	@Test
	public void modifyPasswordRefusesABadNewOneAndShowsTheServersAnswerToAWrongOldOne() {
		Activity entry = userCenter(account("wrongold18", "oldpass18", null));
		click(App.top(entry), "pay_go_to_set_user_password_button");
		ModifyUserPasswordActivity modify = App.top(entry);
		type(modify, "pay_original_password", "oldpass18");
		// A three-letter new password fails the local format check, and the tips view explains
		// why.
		type(modify, "pay_repet_password", "abc");
		click(modify, "pay_summit_modify_user_password_button");
		assertEquals("请输入正确的数据！", ShadowToast.getTextOfLatestToast());
		assertEquals("新密码格式不正确", text(modify, "pay_modify_user_password_tips"));

		type(modify, "pay_original_password", "notmine18");
		type(modify, "pay_repet_password", "newpass18");
		click(modify, "pay_summit_modify_user_password_button");
		App.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(modify, "pay_modify_user_password_scrollview"));
		// A wrong old password gets the server's answer and leaves the saved password unchanged.
		assertEquals("oldpass18", PayUserStore.readLastUser().getPassword());
	}

	// ---- bind phone ----

	@Test
	public void bindPhoneShowsTheStatusBindsAndUnbinds() {
		Activity entry = userCenter(account("bind19", "bindpw19", null));
		click(App.top(entry), "pay_go_to_bind_phone");
		BindPhoneActivity bind = App.top(entry);
		App.waitFor(() -> shown(bind, "pay_bind_phone_activity_scrollview"));
		// The screen appears once the binding status arrives from the server; an unbound account
		// sees the bind label.
		assertEquals("立即绑定手机", text(bind, "pay_summit_bind_phone"));
		type(bind, "pay_sms_phone_number_edittext", "13600000019");
		click(bind, "pay_summit_get_sms_code");
		App.waitFor(() -> shown(bind, "pay_summit_get_sms_code_text"));
		type(bind, "pay_sms_phone_edittext", PayServer.smsCode("13600000019"));
		click(bind, "pay_summit_bind_phone");
		App.waitFor(() -> shown(bind, "pay_summit_successed_layout"));
		assertEquals("恭喜你成功绑定手机号码！", text(bind, "pay_summit_text_flag"));

		// Going back and reopening reads the status again, now with the bound number and the
		// unbind label; unbinding asks for a code without a number being typed.
		click(bind, "kgpaysdk_layer_back_button");
		click(App.top(entry), "pay_go_to_bind_phone");
		BindPhoneActivity unbind = App.top(entry);
		App.waitFor(() -> shown(unbind, "pay_bind_phone_activity_scrollview"));
		assertEquals("13600000019", text(unbind, "pay_sms_phone_number_text"));
		assertEquals("取消手机绑定", text(unbind, "pay_summit_bind_phone"));
		click(unbind, "pay_summit_get_sms_code");
		App.waitFor(() -> shown(unbind, "pay_summit_get_sms_code_text"));
		type(unbind, "pay_sms_phone_edittext", PayServer.smsCode("13600000019"));
		click(unbind, "pay_summit_bind_phone");
		App.waitFor(() -> shown(unbind, "pay_summit_successed_layout"));
		assertEquals("恭喜你成功解除手机号码绑定！", text(unbind, "pay_summit_text_flag"));
		assertTrue(shown(unbind, "pay_back_to_bind_again"));
	}

	@Test
	public void bindPhoneRefusesBadInputAndShowsTheServersAnswerToAWrongCode() {
		Activity entry = userCenter(account("badbind19", "bindpw19", null));
		click(App.top(entry), "pay_go_to_bind_phone");
		BindPhoneActivity bind = App.top(entry);
		App.waitFor(() -> shown(bind, "pay_bind_phone_activity_scrollview"));
		type(bind, "pay_sms_phone_number_edittext", "1360000");
		click(bind, "pay_summit_get_sms_code");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(bind, "pay_sms_phone_number_edittext", "13600000119");
		// Stopping the server produces the network toast; it is started again in finally so later
		// tests can reach it.
		PayServer.stop();
		try {
			click(bind, "pay_summit_get_sms_code");
			App.waitFor(() -> "很抱歉，请检查网络是否正常！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			PayServer.start();
		}
		// After the failed send the phone field stays editable.
		assertTrue(bind.phoneEdit.isEnabled());
		// With no code typed the bind is refused locally.
		click(bind, "pay_summit_bind_phone");
		assertEquals("请检查格式是否正确~", ShadowToast.getTextOfLatestToast());

		type(bind, "pay_sms_phone_edittext", "wrong");
		click(bind, "pay_summit_bind_phone");
		// A wrong code goes to the server, whose answer appears in the result layout rather than
		// as a toast.
		App.waitFor(() -> shown(bind, "pay_summit_successed_layout"));
		assertEquals("验证码错误", text(bind, "pay_summit_text_flag"));
	}

	// ---- user centre ----

	@Test
	public void userCentreButtonsOpenTheirScreens() {
		Activity entry = userCenter(account("centre20", "centrepw20", null));
		Activity centre = App.top(entry);
		assertTrue(centre instanceof MoreFunctionalActivity);
		// Each row pairs a centre button with the simple class name of the screen it must open.
		String[][] buttons = { { "pay_go_to_the_charge_button", "RechargeSelectActivity" },
				{ "pay_go_to_change_login_button", "LoginActivity" },
				{ "pay_go_to_set_user_password_button", "ModifyUserPasswordActivity" },
				{ "pay_go_to_buy_history", "ChargeHistoryActivity" }, { "pay_go_to_bind_phone", "BindPhoneActivity" } };
		for (String[] button : buttons) {
			click(centre, button[0]);
			Activity screen = App.top(entry);
			assertEquals(button[1], screen.getClass().getSimpleName());
			// Every screen's back button must return to the same centre instance.
			click(screen, "kgpaysdk_layer_back_button");
			assertSame(centre, App.top(entry));
		}
	}

	@Test
	public void userCentreSendsATemporaryUserToRegisterAndRefusesTheRest() {
		Activity entry = userCenter(null);
		Activity centre = App.top(entry);
		// For a temporary account these three buttons only show a toast and leave the centre on
		// top, while charging opens registration.
		click(centre, "pay_go_to_set_user_password_button");
		assertEquals("非正式帐号，不能修改密码哦", ShadowToast.getTextOfLatestToast());
		click(centre, "pay_go_to_buy_history");
		assertEquals("非正式帐号，不能查看消费记录", ShadowToast.getTextOfLatestToast());
		click(centre, "pay_go_to_bind_phone");
		assertEquals("非正式帐号，不能绑定手机哦", ShadowToast.getTextOfLatestToast());
		assertSame(centre, App.top(entry));
		click(centre, "pay_go_to_the_charge_button");
		assertTrue(App.top(entry) instanceof RegisterActivity);
	}

	// ---- helpers ----

	/** The game started, then its user centre; signed in as user when given, else the temporary account. */
	private static Activity userCenter(UserAccountData user) {
		// A given user is set on the manager after the game start, replacing the temporary account
		// the start logged in; the returned activity is entry, with the centre on top.
		SanguoActivity game = App.startGame();
		if (user != null) {
			KugouPayManager.getInstance().setUserData(user);
		}
		KugouPayManager.getInstance().userCenter();
		return App.next(game);
	}

	/** The forgot-password screen, opened from the login screen's link with name typed in. */
	private static GetPasswordActivity forgotPassword(Activity entry, String name) {
		click(App.top(entry), "pay_go_to_change_login_button");
		LoginActivity login = App.top(entry);
		type(login, "pay_login_username", name);
		click(login, "pay_login_forgot_password");
		return App.top(entry);
	}

	/** A registered account on the server, its phone bound when given. */
	private static UserAccountData account(String name, String password, String phone) {
		// Registration and binding go straight to the server; the returned data, type 1, is not
		// saved on the device.
		int merchant = KugouPayManager.getInstance().getMerchantid();
		int app = KugouPayManager.getInstance().getAppId();
		assertTrue(new AccountApi().register(merchant, app, name, "", password, 10006, 1).isSuccess());
		if (phone != null) {
			assertTrue(new SendSmsApi().sendSms(merchant, app, name, phone).isSuccess());
			assertTrue(new SmsCheckApi().checkSmsCode(merchant, app, name, phone, PayServer.smsCode(phone)).isSuccess());
		}
		return new UserAccountData(name, name, password, 1);
	}

	/**
	 * True when the server accepts the name and password.
	 */
	private static boolean login(String name, String password) {
		return new LoginByPasswordApi().loginWithPassword(name, password, KugouPayManager.getInstance().getMerchantid(),
				KugouPayManager.getInstance().getAppId()).isSuccess();
	}

	private static void sendCode(GetPasswordActivity get, int left) {
		// The stored code must differ after the click, which shows a new SMS was sent, and the
		// text must report left sends remaining.
		String before = PayServer.smsCode("13900000017");
		click(get, "pay_get_Dynamic_password");
		App.waitFor(() -> ("短信验证码已发送（今天剩余" + left + "次）").equals(text(get, "pay_get_Dynamic_password_text")));
		assertFalse(PayServer.smsCode("13900000017").equals(before));
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static int id(Activity a, String name) {
		return ResourceIds.getViewId(a, name);
	}

	private static void click(Activity a, String name) {
		a.findViewById(id(a, name)).performClick();
	}

	private static void type(Activity a, String name, String text) {
		((TextView) a.findViewById(id(a, name))).setText(text);
	}

	private static String text(Activity a, String name) {
		return ((TextView) a.findViewById(id(a, name))).getText().toString();
	}

	private static boolean shown(Activity a, String name) {
		return a.findViewById(id(a, name)).getVisibility() == View.VISIBLE;
	}

	/**
	 * Children first, because File.delete leaves non-empty directories in place; listFiles is null
	 * for plain files and missing paths.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
