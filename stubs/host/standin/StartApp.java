package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import apptest.App;
import com.sq.sanguo.ExtractActivity;
import com.sq.sanguo.SocialUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README), the host's part only, not app code and not a test: it starts the app
 * the way its users do under Robolectric. It sets up the host (server stand-in, mounted card), builds
 * the launcher ExtractActivity, follows the activity it starts into the game screen (which loads the
 * engine stand-in), lets the start-up login finish and prints the screen that shows, its texts, the
 * welcome toast and the engine stand-in's state. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Host.setUp();
		Activity launcher = Robolectric.buildActivity(ExtractActivity.class).setup().get();
		Activity shown = App.next(launcher);
		// the login has finished when the game screen has handed its user to the engine
		App.waitFor(() -> SocialUtil.getIsLogin() && !Engine.state().contains(" user= "));

		StringBuilder out = new StringBuilder("\n== app started\n");
		out.append("activity: ").append(shown.getClass().getName()).append('\n');
		out.append("screen texts:");
		int length = out.length();
		texts(shown.getWindow().getDecorView(), out);
		if (out.length() == length) {
			out.append(" (none)");
		}
		out.append("\ntoast:");
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() != null) {
			texts(toast.getView(), out);
		} else if (toast != null) {
			out.append(" \"").append(ShadowToast.getTextOfLatestToast()).append('"');
		}
		out.append("\nengine: ").append(Engine.state()).append('\n');
		System.out.println(out);
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
