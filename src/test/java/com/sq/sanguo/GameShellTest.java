/*
 * Drives the game shell in Robolectric: ExtractActivity's pack copy and its failure texts,
 * SanguoActivity handing paths, user and proxy to the engine, the PlatformCenter calls that open
 * SDK entries, web pages and UpgradeActivity, and the order id the pay client builds. Each test
 * starts from Host.setUp and an empty PayUserStore folder, so every game start logs in a fresh
 * temporary user. Upgrade tests serve files from PayServer and go through confirmUpgrade, which
 * accepts the upgrade prompt and clears the recorded dialogs before returning the new activity.
 * Several steps finish off the main thread, so results are awaited with App.waitFor rather than
 * read at once.
 */
package com.sq.sanguo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import apptest.App;
import com.sq.jni.PlatformCenter;
import com.sq.sanguo.kugou.R;
import com.zaltatro.pay.android.IClient;
import com.zaltatro.pay.android.ui.EntryActivity;
import com.zaltatro.pay.android.ui.KugouPayManager;
import com.zaltatro.pay.android.ui.PayUserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import standin.Engine;
import standin.Host;
import standin.PayServer;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

	/**
	 * The folder on external storage that the pack is copied into; upgrade downloads keep their
	 * partial files in its cache subfolder.
	 */
	private final File packDir = new File(Environment.getExternalStorageDirectory(), "mjj_kugou_low");

	@Before
	public void setUp() {
		Host.setUp();
		// no saved account: each game start logs in a new temporary user
		delete(new File(PayUserStore.rootPath));
	}

	@Test
	public void extractionCopiesThePackOnceThenOpensTheGame() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10); // the card has room, the phone not
		ExtractActivity first = Robolectric.buildActivity(ExtractActivity.class).setup().get();
		// The copy runs in the background, so the activity finishes some time after setup returns.
		App.waitFor(first::isFinishing);
		assertEquals(SanguoActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		File data = new File(packDir, "pack.dat");
		// A non-empty pack.dat together with version.xml shows that the copy completed.
		assertTrue(data.length() > 0 && new File(packDir, "version.xml").exists());

		// Only pack.dat is removed and version.xml stays, so a second copy would be visible as
		// pack.dat coming back.
		data.delete();
		ExtractActivity second = Robolectric.buildActivity(ExtractActivity.class).setup().get();
		// With the pack in place the activity has already finished by the end of setup, with no
		// wait.
		assertTrue(second.isFinishing());
		assertEquals(SanguoActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertFalse("the pack in place is not copied again", data.exists());
	}

	// the network (no name) matches no carrier entry, so the engine gets no proxy
	@Test
	public void gameScreenHandsTheEngineItsPathsAndTheLoggedInUser() {
		// The carrier table holds a single row: moveToNext is true only once, for row 0, and
		// getString reads values in the same order as the columns list, so getColumnIndex and
		// getString agree.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(
				Uri.parse("content://telephony/carriers"), new BaseCursor() {
					final List<String> columns = Arrays.asList("_id", "apn", "type", "proxy", "port");
					int row = -1;
					public boolean moveToNext() { return ++row < 1; }
					public int getColumnIndex(String column) { return columns.indexOf(column); }
					public String getString(int column) { return Arrays.asList("1", "internet", "default", "10.0.0.172", "80").get(column); }
					public void close() {}
				});
		SanguoActivity game = App.startGame();
		// The spaces around the name stop a longer user name that starts with the same text from
		// matching.
		App.waitFor(() -> Engine.state().contains(" user=" + SocialUtil.getUserName() + " "));
		String state = Engine.state();
		assertFalse(SocialUtil.getUserName().isEmpty());
		// The engine is given directory paths that end in a slash.
		assertTrue(state, state.contains(" pack=" + packDir.getPath() + "/ "));
		assertTrue(state, state.contains(" run=" + game.getFilesDir().getPath() + "/ "));
		assertTrue(state, state.contains(" platform=1 proxy=:0 "));
		assertTrue(shadowOf(game).getContentView() instanceof com.sq.render.GLSurface);
	}

	@Test
	public void rechargeFromTheGameOpensTheSdkRechargeEntry() {
		SanguoActivity game = App.startGame();
		// An empty byte array is enough for the pay call; assertEntry then checks that recharge is
		// entry index 1.
		assertTrue(PlatformCenter.turnToPayActivity(new byte[0]));
		assertEntry(game, 1);
	}

	@Test
	public void userSettingFromTheGameOpensTheSdkUserCentreEntry() {
		SanguoActivity game = App.startGame();
		assertTrue(PlatformCenter.turntoUserSetting());
		assertEntry(game, 2);
	}

	@Test
	public void noticePageLoadsTheEnginesAddress() {
		SanguoActivity game = App.startGame();
		PlatformCenter.turnToWebActivity("http://update.example/notice.html".getBytes());
		NoticeActivity notice = App.next(game);
		assertWebPage(notice, "http://update.example/notice.html", R.string.NoticeTitle);
	}

	@Test
	public void faqPageLoadsItsAddress() {
		SanguoActivity game = App.startGame();
		assertTrue(PlatformCenter.turnToFAQActivity("faq".getBytes()));
		FAQActivity faq = App.next(game);
		// The argument "faq" leads to the FAQ page on the update host, not to an address made from
		// the bytes.
		assertWebPage(faq, "http://update.example/site/index.php?mod=content&act=FAQ", R.string.faqTip);
	}

	@Test
	public void updatePageLoadsTheDownloadPageWhenGivenNoAddress() {
		SanguoActivity game = App.startGame();
		// With a null address the update call opens the download page and no upgrade prompt.
		assertTrue(PlatformCenter.turnToUpdataActivity(null));
		updateActivity update = App.next(game);
		assertWebPage(update, "http://update.example/site/index.php?mod=content&act=Download&tar=didDown", R.string.updataTip);
	}

	// the first part is on the card from an earlier run; the rest comes with a Range request
	@Test
	public void upgradeResumesThePartialDownloadAndInstallsIt() throws IOException {
		// 60000 bytes are served and the first 25000 already sit in the partial file sanguo2, so
		// the download must fetch bytes 25000 to 59999 and append them.
		byte[] apk = apk(60000);
		PayServer.putFile("/down/sanguo2.apk", apk);
		File cache = new File(packDir, "cache");
		cache.mkdirs();
		try (FileOutputStream part = new FileOutputStream(new File(cache, "sanguo2"))) {
			part.write(apk, 0, 25000);
		}
		UpgradeActivity upgrade = confirmUpgrade("http://update.example/down/sanguo2.apk");

		Intent install = waitForInstall(upgrade);
		// The finished file gets the .apk name next to the partial file.
		File file = new File(cache, "sanguo2.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		// Byte-for-byte equality shows the fetched part was appended at the right offset; apk
		// varies its bytes for this.
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals("100.0%", ((TextView) upgrade.findViewById(R.id.up_tip)).getText().toString());
	}

	@Test
	public void orderNumberComesFromTheGamesOrderServer() {
		App.startGame();
		// The pay client is taken from the manager by reflection so that its order-id method can
		// be called directly.
		IClient client = ReflectionHelpers.callInstanceMethod(KugouPayManager.getInstance(), "getClient");
		String order = client.createNewOutOrderId();
		// Eight digits, then _1_10001_, then one or more digits, for example 12345678_1_10001_42.
		assertTrue(order, order.matches("\\d{8}_1_10001_\\d+"));
		// The same id must also be sent as the Extension2 extend parameter.
		assertEquals(order, client.getExtendParams().get("Extension2"));
	}

	// ExtractActivity's texts when it cannot go on: no card, card unmounted, low storage, copy failed
	@Test
	public void extractionShowsWhyItCannotStart() {
		// Each row pairs a storage state with the tip expected for it; the tip is read at once
		// because these cases stop before any copy starts.
		String[][] cases = {
				{ Environment.MEDIA_REMOVED, str(R.string.Extract_no_sacard) },
				{ Environment.MEDIA_UNMOUNTED, str(R.string.Extract_sacard_unmounted) } };
		for (String[] c : cases) {
			ShadowEnvironment.setExternalStorageState(c[0]);
			assertEquals(c[1], tipOfExtract(false));
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The phone's data folder gets plenty of free blocks, so the low-storage tip can only come
		// from the nearly full card.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10); // a nearly full card
		assertEquals(str(R.string.Extract_low_storage), tipOfExtract(false));

		Host.setUp();
		packDir.getParentFile().mkdirs();
		try {
			new FileOutputStream(packDir).close(); // a file where the pack's folder goes: the copy fails
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// True waits until the tip leaves its initial Extract_tip text, since a copy failure shows
		// only after the copy has been tried in the background.
		assertEquals(str(R.string.Extract_extract_fail), tipOfExtract(true));
	}

	// Porter's error codes as UpgradeActivity shows them, back's cancel prompt, and the automatic retry
	// of a broken download; the card has no game folder yet, UpgradeActivity makes it
	@Test
	public void upgradeErrorsPromptAndBrokenDownloadsResume() {
		UpgradeActivity missing = confirmUpgrade("http://update.example/down/missing.apk");
		// The missing file ends in an error dialog from the download, awaited because it arrives
		// off the main thread.
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertDialog(R.string.upgrade_resnotfound);
		// Back while the error is showing brings up the cancel prompt, and confirming it finishes
		// the activity.
		missing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertDialog(R.string.upgrade_cancel_tip);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(missing::isFinishing);

		byte[] apk = apk(100000);
		PayServer.putFile("/down/sanguo3.apk", apk);
		// breakOff with 10000 cuts every response for this file after 10000 bytes.
		PayServer.breakOff("/down/sanguo3.apk", 10000);
		// Cleared so that the wait in confirmUpgrade cannot be met by the dialog left over from
		// the missing file.
		ShadowAlertDialog.reset();
		UpgradeActivity upgrade = confirmUpgrade("http://update.example/down/sanguo3.apk");
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// the first try and three retries, each going on from where the last broke off
		assertDialog(R.string.upgrade_neterror);
		// Four attempts of 10000 bytes each, every one resuming where the last stopped, leave
		// 40000 bytes in the partial file.
		assertEquals(40000, new File(packDir, "cache/sanguo3").length());

		// With 0, the next attempt, started by the error dialog's positive button, runs through to
		// the install intent.
		PayServer.breakOff("/down/sanguo3.apk", 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("application/vnd.android.package-archive", waitForInstall(upgrade).getType());
	}

	/**
	 * Starts the game, asks for an upgrade from url and accepts the prompt after checking its
	 * message and the label of its positive button.
	 */
	private UpgradeActivity confirmUpgrade(String url) {
		SanguoActivity game = App.startGame();
		assertTrue(PlatformCenter.turnToUpdataActivity(url.getBytes()));
		App.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertDialog(R.string.upgrade_tip);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.upgrade_begin), tip.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Reset so that callers waiting for the latest dialog see only dialogs raised by the
		// UpgradeActivity.
		ShadowAlertDialog.reset();
		return App.next(game);
	}

	private static Intent waitForInstall(Activity upgrade) {
		// A one-element array carries the intent out of the lambda, which cannot assign a local
		// variable; the polled intent must be kept because getNextStartedActivity takes it off the
		// queue.
		Intent[] install = new Intent[1];
		App.waitFor(() -> (install[0] = shadowOf(upgrade).getNextStartedActivity()) != null);
		return install[0];
	}

	private static void assertDialog(int message) {
		assertEquals(str(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void assertEntry(Activity game, int index) {
		Intent entry = shadowOf(game).getNextStartedActivity();
		assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
		// getIntExtra falls back to 0, so a missing extra fails the check for index 1 and index 2
		// alike.
		assertEquals(index, entry.getIntExtra("activity_index_key", 0));
	}

	private static void assertWebPage(Activity page, String url, int title) {
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.base_webview)).getLastLoadedUrl());
		assertEquals(str(title), ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		page.findViewById(R.id.backBtn).performClick();
		assertTrue(page.isFinishing());
	}

	/**
	 * Returns the tip ExtractActivity shows when it stops; the tip must be visible, the activity
	 * must stay open and nothing may have been started.
	 */
	private String tipOfExtract(boolean waitForCopy) {
		ExtractActivity extract = Robolectric.buildActivity(ExtractActivity.class).setup().get();
		TextView tip = extract.findViewById(R.id.Extract_tip);
		if (waitForCopy) {
			App.waitFor(() -> !tip.getText().toString().equals(str(R.string.Extract_tip)));
		}
		assertEquals(android.view.View.VISIBLE, tip.getVisibility());
		assertFalse(extract.isFinishing());
		assertEquals(null, shadowOf(extract).getNextStartedActivity());
		return tip.getText().toString();
	}

	private static byte[] apk(int length) {
		// Fills with 'k' and writes each seventh index's low byte at that index, for example index
		// 7 holds 7 and index 259 holds 3, so data shifted to a wrong offset no longer matches.
		byte[] apk = new byte[length];
		Arrays.fill(apk, (byte) 'k');
		for (int i = 0; i < length; i += 7) {
			apk[i] = (byte) i;
		}
		return apk;
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Deletes children first because File.delete does not remove a non-empty directory; listFiles
	 * gives null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
