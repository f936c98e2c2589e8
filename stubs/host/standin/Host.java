package standin;

import static org.robolectric.Shadows.shadowOf;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.alipay.android.app.IAlixPay;
import com.zaltatro.pay.android.payer.MobilePayerHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, not app code: what a device and its network give the app, set up for a run under
 * Robolectric. The tests and the start command call setUp() before the first activity starts.
 */
public class Host {

	public static void setUp() {
		// LocalActivityManager's launch path asks an SDK-sandbox flag that Robolectric cannot answer.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// A mounted card and free space, as on a device.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		PayServer.start();
		// The payment app is installed, its pay service answers bindService, and it pays nothing
		// until a test says so.
		PackageInfo payer = new PackageInfo();
		payer.packageName = MobilePayerHelper.PAYER_PACKAGE;
		payer.applicationInfo = new ApplicationInfo();
		payer.applicationInfo.packageName = payer.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(payer);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IAlixPay.class.getName()).setPackage(payer.packageName),
				new ComponentName(payer.packageName, PaymentApp.class.getName()), new PaymentApp());
		PaymentApp.willPay(false);
	}
}
