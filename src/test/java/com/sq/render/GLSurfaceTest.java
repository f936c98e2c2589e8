/*
 * Each test starts the game with App.startGame, acts on the activity or its GLRender, and reads
 * the results back from Engine.state(), a text of name=value pairs that field parses. Host.setUp
 * runs before every test.
 */
package com.sq.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import apptest.App;
import com.sq.jni.jni;
import com.sq.sanguo.SanguoActivity;
import com.sq.sanguo.kugou.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.Engine;
import standin.Host;

/**
 * The game screen's GL view. Under Robolectric the GL thread gets no surface, so it never calls the
 * renderer: the tests make the renderer's calls themselves. Queued touch events do run on it.
 */
@RunWith(RobolectricTestRunner.class)
public class GLSurfaceTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void rendererStartsTheEngineAndClosesTheGameWhenTheEngineStops() {
		SanguoActivity game = App.startGame();
		GLRender render = renderer(game);
		render.onSurfaceCreated(null, null);
		// A 480-wide, 800-high surface must show as size=800x480 in the state, so the two numbers
		// come out in reverse order.
		render.onSurfaceChanged(null, 480, 800);
		assertTrue(Engine.state(), Engine.state().startsWith("size=800x480 "));
		render.onDrawFrame(null);
		assertFalse(game.isFinishing());

		jni.nativeOnExit(); // the engine ends the game on its own
		// The exit is noticed on the next drawn frame, which is when the activity must start
		// finishing.
		render.onDrawFrame(null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void touchesReachTheEngine() {
		SanguoActivity game = App.startGame();
		// Baselines are read first, so the test checks increments rather than absolute counts.
		int events = field("events");
		int touches = field("touches");
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
				MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL };
		for (int i = 0; i < actions.length; i++) {
			long now = SystemClock.uptimeMillis();
			game.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 40 + i, 30, 0));
			// Touches run on the GL thread, so the test waits until events has grown by exactly
			// one per dispatch; for the third event seen is events + 3.
			int seen = events + i + 1;
			App.waitFor(() -> field("events") == seen);
			// After the first DOWN one more touch is counted; the matching UP and CANCEL bring the
			// count back to 0 by the end.
			if (i == 0) {
				assertEquals(touches + 1, field("touches"));
			}
		}
		assertEquals(0, field("touches"));
	}

	// the back key goes to the engine, which asks PlatformCenter.exit() for the prompt
	@Test
	public void backKeyOpensTheExitPromptAndOkClosesTheGame() {
		SanguoActivity game = App.startGame();
		renderer(game).onSurfaceChanged(null, 800, 480); // the game shows
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(-1, field("key"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.Exit_tip_title), shadowOf(prompt).getTitle().toString());
		assertEquals(str(R.string.Exit_tip_msg), shadowOf(prompt).getMessage().toString());
		assertEquals(str(R.string.cancel), prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Cancel must only close the prompt: the game stays and the exit count stays 0.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		App.waitFor(() -> !prompt.isShowing());
		assertFalse(game.isFinishing());
		assertEquals(0, field("exit"));

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(str(R.string.ok), again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(game::isFinishing);
		assertEquals(1, field("exit"));
	}

	private static GLRender renderer(SanguoActivity game) {
		// Reflection on mRender ties this test to GLRender being kept in that field of the content
		// view.
		return ReflectionHelpers.getField(shadowOf(game).getContentView(), "mRender");
	}

	/** A number the engine stand-in holds, e.g. "touches". */
	private static int field(String name) {
		// The leading space avoids matching the end of a longer name; for "... touches=2 ..."
		// field("touches") gives 2, and negatives such as key=-1 parse too.
		Matcher m = Pattern.compile(" " + name + "=(-?\\d+)").matcher(Engine.state());
		assertTrue(Engine.state(), m.find());
		return Integer.parseInt(m.group(1));
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
