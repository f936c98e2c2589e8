package standin;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, not app code: a screen that an ActivityGroup-style stack embeds has the stack as
 * its parent, as on a device (Robolectric's shadow answers null). Registered in robolectric.properties.
 */
@Implements(Activity.class)
public class EmbeddedActivity extends ShadowActivity {
	@RealObject
	private Activity real;

	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(real, "mParent");
	}
}
