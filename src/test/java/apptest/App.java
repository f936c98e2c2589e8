/*
 * Robolectric helpers for the UI tests: waitFor drives the main looper while worker threads
 * finish, and startGame, next and top build on it to reach screens.
 */
package apptest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;

import com.sq.sanguo.SanguoActivity;
import com.sq.sanguo.SocialUtil;

import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Test support: runs the app as its users do, waiting for what its worker threads post back. */
public class App {

	/** Runs the main looper until cond holds; fails after 15 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling the main looper runs whatever the worker threads have posted so far; the
			// condition is checked only after that.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// The deadline is checked after the condition, so a condition already true passes even
			// when late.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The game screen after its start-up login has reached the engine. */
	public static SanguoActivity startGame() {
		SanguoActivity game = Robolectric.buildActivity(SanguoActivity.class).setup().get();
		waitFor(SocialUtil::getIsLogin);
		return game;
	}

	/** Builds and shows the activity that from started last, waiting for it if need be. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent it returns, so each started activity is
		// handed out once; the array lets the lambda pass it out.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
			return Robolectric.buildActivity(type, next[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that an SDK screen stack (EntryActivity) shows on top. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T top(Activity stack) {
		// Reads the stack's private fields by name, so renaming activityIds or
		// localActivityManager breaks this helper.
		Stack<String> ids = ReflectionHelpers.getField(stack, "activityIds");
		LocalActivityManager manager = ReflectionHelpers.getField(stack, "localActivityManager");
		T top = (T) manager.getActivity(ids.peek());
		assertNotNull(top);
		return top;
	}
}
