/*
 * Drives the game's recharge screens end to end under Robolectric against a local pay server and
 * payment app, checking each way to pay, the card and amount rules, the result screen's polling
 * and the charge history. Each test starts from setUp, which resets the host and wipes the stored
 * user files, then reaches the select screen through select(), which registers a new user; pay()
 * and cardOrder() build on it. Time moves only when the main looper is idled, so every wait on a
 * posted task or timer goes through later(), poll() or App.waitFor. The fields entry and select
 * hold the screens the last select() call reached and are shared by the helpers.
 */
package com.zaltatro.pay.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apptest.App;

import com.sq.sanguo.SanguoActivity;
import com.zaltatro.pay.android.IClient;
import com.zaltatro.pay.android.payer.MobilePayerHelper;
import com.zaltatro.pay.android.utils.ResourceIds;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Host;
import standin.PayServer;
import standin.PaymentApp;

/** Recharge select, payment app, phone card, result and history, from the game. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * Names of the select screen's buttons, turned into view ids by id(). As assertOpens checks,
	 * MOBILE and UNICOM open the card screen with carrier extras 1 and 2, and PAYMENT_APP opens
	 * the payment app screen with 1.
	 */
	private static final String PAYMENT_APP = "pay_selected_charge_by_alibaba_button";
	private static final String MOBILE = "pay_selected_charge_by_mobile_card_caseCMMButton";
	private static final String UNICOM = "pay_selected_charge_by_mobile_card_caseUNCButton";
	private static final String TELECOM = "pay_selected_charge_by_mobile_card_caseCTMButton";

	/**
	 * The first screen the game's recharge call opens. The register screen, the bind-phone
	 * reminder and the select screen are each found on top of it with App.top, and going back to
	 * the game finishes it.
	 */
	private Activity entry;
	/**
	 * Set by select() and read by pay() and assertOpens; it is null until a test calls select().
	 */
	private RechargeSelectActivity select;

	@Before
	public void setUp() {
		Host.setUp();
		// Removes the stored user files so no saved account is left over; select() relies on this
		// to find the register screen on top.
		delete(new File(PayUserStore.rootPath));
	}

	@Test
	public void selectOpensEachWayToPay() {
		select();
		// a phone bound in the user centre lets the day's bind-phone reminder pass on by itself
		KugouPayManager.getInstance().userCenter();
		Activity centre = App.next(select);
		click(App.top(centre), "pay_go_to_bind_phone");
		BindPhoneActivity bind = App.top(centre);
		// Eleven digits: 139 followed by eight digits from the clock, so reruns against the same
		// server use a new number. For example, a nanoTime ending in 12345678 gives 13912345678.
		String phone = String.format("139%08d", System.nanoTime() % 100000000);
		App.waitFor(() -> view(bind, "pay_sms_phone_number_edittext").isShown());
		((EditText) view(bind, "pay_sms_phone_number_edittext")).setText(phone);
		click(bind, "pay_summit_get_sms_code");
		// The server keeps the code it sent for each number, so the test reads it from there
		// instead of from an SMS.
		App.waitFor(() -> PayServer.smsCode(phone) != null);
		((EditText) view(bind, "pay_sms_phone_edittext")).setText(PayServer.smsCode(phone));
		click(bind, "pay_summit_bind_phone");
		App.waitFor(() -> text(bind, "pay_summit_text_flag").equals("恭喜你成功绑定手机号码！"));
		// Telecom is chosen after binding. The reminder screen opens but moves on to the card
		// screen by itself, with no skip click as in pay().
		view(select, TELECOM).performClick();
		BindPhoneActivity reminder = App.top(entry);
		RechargeByMobileCardActivity card = App.next(reminder);
		// The telecom grid offers four amounts, against the unicom grid's seven in cardOrder().
		assertEquals(4, amounts(card).getCount());
		// Each further click is checked only by the intent it starts, so no further screen is
		// driven.
		assertOpens(RechargeByMobileCardActivity.class, 1, MOBILE);
		assertOpens(RechargeByMobileCardActivity.class, 2, UNICOM);
		assertOpens(RechargeByAlipayActivity.class, 1, PAYMENT_APP);
	}

	@Test
	public void paymentAppPaysAndShowsSuccess() {
		RechargeByAlipayActivity alipay = pay(PAYMENT_APP);
		// The third amount is 30 yuan, shown as 300 coins once the server's preview answers.
		pick(view(alipay, "recharge_grid_seletor"), 2);
		App.waitFor(() -> text(alipay, "pay_recharge_tips").equals("获得游戏币：300"));
		// The payment app is set to report success for the next payment.
		PaymentApp.willPay(true);
		Dialog confirm = submit(alipay);
		assertTrue(text(confirm, "pay_dialog_message").contains("充值金额：30元\n您将获得：300"));
		click(confirm, "pay_common_dialog_btn_ok");
		// Lets the payment app's answer and the start of the result screen run on the main looper.
		later(200);
		RechargeResultActivity result = App.next(alipay);
		assertEquals("恭喜您，充值成功！", text(result, "recharge_result_flag_text"));
		assertTrue(alipay.isFinishing());
		// The paid order then shows in the history as one 30 yuan row of the payment app type.
		assertOneRecord(result, "支付宝");
	}

	@Test
	public void paymentAppOrderIsSentAgainAfterNoRegisteredUserAndARefusedOrder() {
		RechargeByAlipayActivity alipay = pay(PAYMENT_APP);
		UserAccountData user = KugouPayManager.getInstance().getUserData();
		pick(view(alipay, "recharge_grid_seletor"), 2);
		App.waitFor(() -> text(alipay, "pay_recharge_tips").equals("获得游戏币：300"));
		// An unregistered guest with no password and type 0. The order fails with the network
		// failure toast, and the screen stays open for another submit.
		KugouPayManager.getInstance().setUserData(new UserAccountData("guest36", "guest36", "", 0));
		click(submit(alipay), "pay_common_dialog_btn_ok");
		later(200);
		App.waitFor(() -> ShadowToast.showedToast("网络连接失败~"));
		// A user with a password and type 1 that the server has no account for. The server refuses
		// the order with a no-such-user toast.
		KugouPayManager.getInstance().setUserData(new UserAccountData("gone39", "gone39", "pass39", 1));
		click(submit(alipay), "pay_common_dialog_btn_ok");
		later(200);
		App.waitFor(() -> ShadowToast.showedToast("用户不存在"));
		// With the real user restored, the third submit on the same screen reaches the result
		// screen, so the two failures leave nothing that blocks it.
		KugouPayManager.getInstance().setUserData(user);
		PaymentApp.willPay(true);
		click(submit(alipay), "pay_common_dialog_btn_ok");
		later(200);
		RechargeResultActivity result = App.next(alipay);
		assertEquals("恭喜您，充值成功！", text(result, "recharge_result_flag_text"));
	}

	@Test
	public void paymentAppMissingSaysInstallIt() {
		// With the payment app's package removed, the screen reports the app as missing instead of
		// starting a payment.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(MobilePayerHelper.PAYER_PACKAGE);
		RechargeByAlipayActivity alipay = pay(PAYMENT_APP);
		pick(view(alipay, "recharge_grid_seletor"), 0);
		App.waitFor(() -> text(alipay, "pay_recharge_tips").equals("获得游戏币：100"));
		click(submit(alipay), "pay_common_dialog_btn_ok");
		App.waitFor(() -> "您还没有安装支付宝，请安装后再充值".equals(ShadowToast.getTextOfLatestToast()));
		later(1000);
		// A full second later nothing has been started, so the missing app opens no result screen.
		assertNull(shadowOf(alipay).getNextStartedActivity());
	}

	@Test
	public void phoneCardOrderOpensResult() {
		RechargeResultActivity result = cardOrder();
		// The result screen gets the order id from the card screen's intent. The settle calls
		// below use that id to mark the order paid or failed on the server.
		String order = result.getIntent().getStringExtra("extra_order_id");
		assertNotNull(order);
		assertEquals("充值信息已经提交，请等待充值结果！", text(result, "pay_common_tips_bar_content_text"));
		assertTrue(view(result, "pay_waitting_result_layout").isShown());
	}

	@Test
	public void resultPollsUntilPaidThenBackToGame() {
		RechargeResultActivity result = cardOrder();
		// After ten of the 180 seconds the countdown reads 170 and the order is still pending, so
		// the waiting layout stays.
		poll(result);
		assertTrue(view(result, "pay_waitting_result_layout").isShown());
		assertEquals("(170)正在查询充值结果，请稍后…", text(result, "pay_check_recharge_state_button"));
		// Only after the server settles the order does the next poll show success.
		PayServer.settle(result.getIntent().getStringExtra("extra_order_id"), true);
		poll(result);
		assertEquals("恭喜您，充值成功！", text(result, "recharge_result_flag_text"));
		click(result, "pay_back_to_the_game_from_recharge_result_button");
		// Going back to the game finishes the entry screen too, not only the result screen.
		App.waitFor(() -> entry.isFinishing());
		assertTrue(result.isFinishing());
	}

	@Test
	public void historyListsPaidOrders() {
		RechargeResultActivity result = cardOrder();
		PayServer.settle(result.getIntent().getStringExtra("extra_order_id"), true);
		// Settling on the server is enough for the history; the result screen is never polled
		// here.
		assertOneRecord(result, "电信充值卡");
	}

	@Test
	public void cardNumberAndPasswordLengthsFollowTheCarrier() {
		RechargeByMobileCardActivity card = pay(MOBILE);
		// Submitting with no amount picked is refused before any length check.
		click(card, "pay_summit_recharge_button");
		assertEquals("请先选择充值卡金额", ShadowToast.getTextOfLatestToast());
		String[] tabs = { "pay_use_china_mobile", "pay_use_china_unicom", "pay_use_china_telecom" };
		// Card number and password lengths for each tab: mobile 17 and 18, unicom 15 and 19,
		// telecom 19 and 18.
		int[][] digits = { { 17, 18 }, { 15, 19 }, { 19, 18 } };
		for (int c = 0; c < 3; c++) {
			click(card, tabs[c]);
			// Switching tabs reloads the amount grid, so the pick waits for it.
			later(200);
			pick(view(card, "recharge_grid_seletor"), 0);
			App.waitFor(() -> text(card, "pay_recharge_tips").startsWith("获得游戏币"));
			int number = digits[c][0];
			int password = digits[c][1];
			// A number one digit short, or a password one digit too long, is refused; only the
			// exact pair opens the confirm dialog. For mobile, 16/18 and 17/19 fail and 17/18
			// passes.
			assertCard(card, number - 1, password, false);
			assertCard(card, number, password + 1, false);
			assertCard(card, number, password, true);
		}
		// The clear buttons empty both fields and then hide themselves, along with the number's
		// check mark.
		click(card, "pay_rechargecard_number_clear");
		click(card, "pay_rechargecard_password_clear");
		assertEquals("", text(card, "pay_rechargecard_number") + text(card, "pay_rechargecard_password"));
		assertFalse(view(card, "pay_rechargecard_number_clear").isShown() || view(card, "pay_rechargecard_password_clear").isShown());
		assertFalse(view(card, "pay_rechargecard_number_check").isShown());
	}

	@Test
	public void backKeyIsRefusedWhileACardOrderIsSentAndLeavesAfterItFailed() {
		RechargeByMobileCardActivity card = pay(MOBILE);
		pick(view(card, "recharge_grid_seletor"), 0);
		App.waitFor(() -> text(card, "pay_recharge_tips").startsWith("获得游戏币"));
		((EditText) view(card, "pay_rechargecard_number")).setText("1".repeat(17));
		((EditText) view(card, "pay_rechargecard_password")).setText("2".repeat(18));
		Dialog confirm = submit(card);
		// With the server down the order gets no answer, so the screen is still sending when the
		// back key arrives.
		PayServer.stop();
		try {
			confirm.findViewById(id("pay_common_dialog_btn_ok")).performClick();
			// Back is refused while the order is being sent, and a toast asks the user not to
			// interrupt.
			assertFalse(back(card));
			assertEquals("请不要中断充值过程哦~", ShadowToast.getTextOfLatestToast());
			App.waitFor(() -> ShadowToast.showedToast("网络连接失败~"));
		} finally {
			// Restarted in finally so that a failed assertion does not leave the server down for
			// the rest of the test.
			PayServer.start();
		}
		// After the failure toast the send has ended, so back now leaves the screen.
		assertTrue(back(card));
	}

	@Test
	public void cardOrderWithoutARegisteredUserFailsAndIsSentAgain() {
		RechargeByMobileCardActivity card = pay(MOBILE);
		UserAccountData user = KugouPayManager.getInstance().getUserData();
		pick(view(card, "recharge_grid_seletor"), 0);
		App.waitFor(() -> text(card, "pay_recharge_tips").startsWith("获得游戏币"));
		((EditText) view(card, "pay_rechargecard_number")).setText("1".repeat(17));
		((EditText) view(card, "pay_rechargecard_password")).setText("2".repeat(18));
		// A guest with no password fails the card order with the network failure toast, and the
		// filled form stays for a resend.
		KugouPayManager.getInstance().setUserData(new UserAccountData("guest8", "guest8", "", 0));
		click(submit(card), "pay_common_dialog_btn_ok");
		App.waitFor(() -> ShadowToast.showedToast("网络连接失败~"));
		KugouPayManager.getInstance().setUserData(user);
		click(submit(card), "pay_common_dialog_btn_ok");
		RechargeResultActivity result = App.next(card);
		assertNotNull(result.getIntent().getStringExtra("extra_order_id"));
	}

	@Test
	public void typedAmountRulesAndUnpaidAnswer() {
		RechargeByAlipayActivity alipay = pay(PAYMENT_APP);
		EditText amount = view(alipay, "pay_recharge_money_custom");
		// A leading zero is refused first; 9 is then refused as less than 10 yuan.
		amount.setText("05");
		click(alipay, "pay_trans_money_button");
		assertEquals("首数字不能为0，请重新输入", text(alipay, "pay_recharge_tips"));
		amount.setText("9");
		click(alipay, "pay_trans_money_button");
		assertEquals("输入的金额不能小于10元，请重新输入", text(alipay, "pay_recharge_tips"));
		amount.setText("12");
		// 12 is typed but not converted yet, so submit asks for the amount to be confirmed first.
		click(alipay, "pay_summit_recharge_button");
		assertEquals("请先确认充值金额后提交", text(alipay, "pay_recharge_tips"));
		click(alipay, "pay_trans_money_button");
		later(500);
		// 12 yuan converts to 120 coins, ten per yuan, as with the picked amounts.
		App.waitFor(() -> text(alipay, "pay_recharge_tips").equals("获得游戏币：120"));
		// This test never calls willPay(true), and the payment ends in an alert dialog that
		// carries the payment app's status code.
		click(submit(alipay), "pay_common_dialog_btn_ok");
		later(200);
		App.waitFor(() -> "支付失败。交易状态码:4000".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void failedOrderShowsFailureAndRechargesAgain() {
		RechargeResultActivity result = cardOrder();
		// Settling the order as failed makes the next poll show the failure message and a
		// recharge-again button.
		PayServer.settle(result.getIntent().getStringExtra("extra_order_id"), false);
		poll(result);
		assertEquals("很遗憾，充值失败！", text(result, "recharge_result_flag_text"));
		assertEquals("重新充值", text(result, "pay_continue_to_recharge_from_recharge_result_button"));
		click(result, "pay_continue_to_recharge_from_recharge_result_button");
		assertTrue(result.isFinishing());
		// Recharging again reopens the card screen with carrier 3, the telecom tab the order used
		// in cardOrder().
		Intent again = shadowOf(result).getNextStartedActivity();
		assertEquals(RechargeByMobileCardActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(3, again.getIntExtra("extra_prev_charge_carrie", 1));
	}

	@Test
	public void resultStopsAfter180SecondsAndQueriesAgainOnRequest() {
		RechargeResultActivity result = cardOrder();
		// Eighteen polls of ten seconds use up the 180 second countdown. The waiting layout stays,
		// a timeout toast shows and the button turns into query-again.
		for (int i = 0; i < 18; i++) {
			poll(result);
		}
		assertTrue(view(result, "pay_waitting_result_layout").isShown());
		assertEquals("由于网络延时，未能及时查询到结果", ShadowToast.getTextOfLatestToast());
		assertEquals("重新查询", text(result, "pay_check_recharge_state_button"));
		PayServer.settle(result.getIntent().getStringExtra("extra_order_id"), true);
		// The query-again click starts a new query, which the next poll answers.
		click(result, "pay_check_recharge_state_button");
		poll(result);
		assertEquals("恭喜您，充值成功！", text(result, "recharge_result_flag_text"));
	}

	@Test
	public void resultQueriesAgainOnRequestAfterAQueryWithoutAnswer() {
		RechargeResultActivity result = cardOrder();
		// The server is down only for the first query, so that query gets no answer.
		PayServer.stop();
		try {
			poll(result);
		} finally {
			PayServer.start();
		}
		PayServer.settle(result.getIntent().getStringExtra("extra_order_id"), true);
		// With that query unanswered, the screen waits out the rest of the countdown and then
		// offers query-again, even though the order is now paid.
		later(180000);
		assertEquals("重新查询", text(result, "pay_check_recharge_state_button"));
		click(result, "pay_check_recharge_state_button");
		poll(result);
		assertEquals("恭喜您，充值成功！", text(result, "recharge_result_flag_text"));
	}

	@Test
	public void leavingTheResultStopsPollingAndCountdown() {
		RechargeResultActivity result = cardOrder();
		// Three seconds in, the countdown text is saved to compare with after the destroy.
		later(3000);
		String countdown = text(result, "pay_check_recharge_state_button");
		PayServer.settle(result.getIntent().getStringExtra("extra_order_id"), true);
		// Destroying the screen must stop both the countdown and the queries. Twenty seconds later
		// the text is unchanged and the settled order is not shown as paid.
		new Instrumentation().callActivityOnDestroy(result);
		later(20000);
		assertEquals(countdown, text(result, "pay_check_recharge_state_button"));
		assertTrue(view(result, "pay_waitting_result_layout").isShown());
	}

	@Test
	public void historyWithoutAnswerRetriesToAnEmptyList() {
		select();
		PayServer.stop();
		ChargeHistoryActivity history;
		try {
			// Asking for the history while the server is down ends in a retry button and a failure
			// toast.
			history = history(entry);
			App.waitFor(() -> view(history, "pay_back_to_the_request_again").isShown());
			assertEquals("获取消费记录失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		} finally {
			PayServer.start();
		}
		// The retry reaches the restarted server, which has no records for this new user, so the
		// list is empty and a no-records toast shows.
		click(history, "pay_back_to_the_request_again");
		ListView list = view(history, "pay_charge_history_list");
		App.waitFor(() -> list.isShown());
		assertEquals(0, list.getCount());
		assertEquals("你还没有消费记录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void coinPreviewsAskAgainWhenTheServerDoesNotAnswer() {
		RechargeByMobileCardActivity card = pay(MOBILE);
		// Both pay screens are open at once, the card screen underneath and the payment app screen
		// on top, and each asks the server for a coin preview.
		click(select, PAYMENT_APP);
		RechargeByAlipayActivity alipay = App.next(select);
		PayServer.stop();
		try {
			pick(view(card, "recharge_grid_seletor"), 0);
			pick(view(alipay, "recharge_grid_seletor"), 1);
			// Each screen reports the failure with its own toast text.
			App.waitFor(() -> ShadowToast.showedToast("网络连接失败~") && ShadowToast.showedToast("网络连接有问题哦~"));
		} finally {
			PayServer.start();
		}
		// Once the server is back, both screens ask again by themselves and show 100 and 200
		// coins.
		App.waitFor(() -> text(card, "pay_recharge_tips").equals("获得游戏币：100") && text(alipay, "pay_recharge_tips").equals("获得游戏币：200"));
	}

	/** A registered user on the select screen: the start-up temporary account registers when it recharges. */
	private RechargeSelectActivity select() {
		SanguoActivity game = App.startGame();
		// The game's recharge call opens the entry screen. With no stored user, as setUp ensures,
		// its top screen is the register form.
		KugouPayManager.getInstance().recharge();
		entry = App.next(game);
		RegisterActivity register = App.top(entry);
		// A base-36 clock value makes the user name differ on each run, so runs do not collide on
		// a name already taken.
		register.usernameEdit.setText("pay" + Long.toString(System.nanoTime(), 36));
		register.passwordEdit.setText("secret1");
		((CheckBox) view(register, "pay_agree_kugou_license")).setChecked(true);
		// Registration needs the license box checked first, as the line above does.
		click(register, "pay_summit_register_button");
		App.waitFor(() -> App.top(entry) instanceof RechargeSelectActivity);
		// Stores the screen in the field, where pay() and assertOpens read it.
		return select = App.top(entry);
	}

	/** The phone card path: a 30 yuan China Telecom card, picked on the China Unicom screen, up to its result screen. */
	private RechargeResultActivity cardOrder() {
		RechargeByMobileCardActivity card = pay(UNICOM);
		// the game's role name has a space, which the order's query must carry encoded
		KugouPayManager manager = KugouPayManager.getInstance();
		IClient client = manager.getClient();
		// Replaces the private mClient field with a proxy. The proxy answers getRole with a role
		// that contains a space and passes every other call to the real client.
		ReflectionHelpers.setField(manager, "mClient", Proxy.newProxyInstance(IClient.class.getClassLoader(),
				new Class<?>[] { IClient.class }, (p, m, a) -> m.getName().equals("getRole") ? "赤壁 先锋" : m.invoke(client, a)));
		// skipping the reminder keeps the chosen carrier: Unicom's seven amounts from 20 yuan
		assertEquals(7, amounts(card).getCount());
		assertEquals(20, amounts(card).getItem(0));
		// Switches to the telecom tab on the screen the unicom button opened; its second amount is
		// 30 yuan, or 300 coins.
		click(card, "pay_use_china_telecom");
		later(200);
		pick(view(card, "recharge_grid_seletor"), 1);
		App.waitFor(() -> text(card, "pay_recharge_tips").equals("获得游戏币：300"));
		EditText number = view(card, "pay_rechargecard_number");
		// Nineteen digits here and eighteen below, the telecom lengths from the length test.
		number.setText("1234567890123456789");
		assertTrue(view(card, "pay_rechargecard_number_clear").isShown());
		((EditText) view(card, "pay_rechargecard_password")).setText("123456789012345678");
		Dialog confirm = submit(card);
		// The confirm text names the telecom card type, the 30 yuan and the 300 coins.
		assertTrue(text(confirm, "pay_dialog_message").startsWith("充值卡类型：中国电信\n充值金额：30元\n您将获得：300"));
		click(confirm, "pay_common_dialog_btn_ok");
		return App.next(card);
	}

	/** Picks a way to pay; the day's first pick passes the bind-phone reminder, skipping it. */
	private <T extends Activity> T pay(String button) {
		// Calls select() itself, so each call registers a new user and reaches a new select
		// screen.
		click(select(), button);
		BindPhoneActivity reminder = App.top(entry);
		View skip = view(reminder, "pay_bind_phone_cancel");
		// The skip button shows only after the reminder has laid out, so the click waits for it.
		App.waitFor(skip::isShown);
		skip.performClick();
		return App.next(reminder);
	}

	private static ListAdapter amounts(RechargeByMobileCardActivity card) {
		// The amount grid's adapter. Its count and items are the amounts offered for the current
		// carrier, for example seven from 20 yuan for unicom.
		return ((GridView) view(card, "recharge_grid_seletor")).getAdapter();
	}

	/** The user centre's history button. */
	private static ChargeHistoryActivity history(Activity from) {
		// Opens the user centre over the given screen, then its history button. The history screen
		// is returned as soon as it is on top, before its list loads.
		KugouPayManager.getInstance().userCenter();
		Activity centre = App.next(from);
		click(App.top(centre), "pay_go_to_buy_history");
		return App.top(centre);
	}

	/** The user centre's charge history from this screen: one paid order of 30 yuan, of this type. */
	private static void assertOneRecord(Activity from, String type) {
		ChargeHistoryActivity history = history(from);
		ListView list = view(history, "pay_charge_history_list");
		// Waits until the list has loaded from the server with exactly one row.
		App.waitFor(() -> list.isShown() && list.getCount() == 1);
		// Builds the row from the adapter instead of relying on the list having laid out its
		// children.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(type, ((TextView) row.findViewById(id("pay_charge_history_list_type"))).getText().toString());
		assertEquals("30.00元", ((TextView) row.findViewById(id("pay_charge_history_list_money"))).getText().toString());
		assertEquals("300游戏币", ((TextView) row.findViewById(id("pay_charge_history_list_option"))).getText().toString());
	}

	/** The back key pressed and let go on this screen; whether it leaves the screen. */
	private static boolean back(Activity a) {
		// A full key press, down then up, as a device sends it; whether the screen is finishing
		// afterwards shows how it answered.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return a.isFinishing();
	}

	/** Types a card of these lengths and submits: the confirm dialog opens only when both fit. */
	private static void assertCard(RechargeByMobileCardActivity card, int number, int password, boolean fits) {
		((EditText) view(card, "pay_rechargecard_number")).setText("1".repeat(number));
		((EditText) view(card, "pay_rechargecard_password")).setText("2".repeat(password));
		// Clears old toasts so that the format toast checked below comes from this submit.
		ShadowToast.reset();
		click(card, "pay_summit_recharge_button");
		// The latest dialog can be an earlier confirm that was already dismissed, so a refused
		// submit is seen as not showing rather than as null.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(fits, confirm != null && confirm.isShowing());
		if (fits) {
			// Dismissed so the next check starts with no dialog showing.
			confirm.dismiss();
		} else {
			assertEquals("请检查您输入的格式是否正确", ShadowToast.getTextOfLatestToast());
		}
	}

	private void assertOpens(Class<?> screen, int carrier, String button) {
		click(select, button);
		// Checks only the intent the select screen started, by its class name and carrier extra.
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(carrier, next.getIntExtra("extra_prev_charge_carrie", 1));
	}

	/** The recharge button; its confirm dialog. */
	private static Dialog submit(Activity a) {
		click(a, "pay_summit_recharge_button");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		return confirm;
	}

	/** Ten seconds on the result screen: one status query, answered. */
	private static void poll(RechargeResultActivity result) {
		// Ten seconds of main-looper time reach the next query. The result screen's work looper
		// then runs the query, and the main looper shows its answer, in that order.
		later(10000);
		shadowOf(result.workHandler.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(GridView grid, int position) {
		// Clicks the item at this position as a tap would; the 600 ms that follow let the screen's
		// posted work for the pick run.
		grid.performItemClick(grid.getChildAt(position), position, position);
		later(600);
	}

	private static void later(long millis) {
		// Moves the main looper's clock forward and runs every task due in that time; this is how
		// the tests pass time for timers and delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int id(String name) {
		// Looks up a view id by its resource name, so the tests refer to views only by name.
		return ResourceIds.getViewId(RuntimeEnvironment.getApplication(), name);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity a, String name) {
		return (T) a.findViewById(id(name));
	}

	private static void click(Activity a, String name) {
		// The click must be handled, and then the main looper runs whatever it posted.
		assertTrue(view(a, name).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Dialog d, String name) {
		assertTrue(d.findViewById(id(name)).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, String name) {
		return ((TextView) view(a, name)).getText().toString();
	}

	private static String text(Dialog d, String name) {
		return ((TextView) d.findViewById(id(name))).getText().toString();
	}

	private static void delete(File f) {
		// Depth first: children are deleted before their folder, because a folder that isn't empty
		// can't be deleted. A missing path lists as null and is skipped.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
