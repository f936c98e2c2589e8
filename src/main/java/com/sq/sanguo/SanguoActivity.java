/*
 * Sets up the native game engine for this device and shows it in a GLSurface, passing lifecycle
 * events on to it. The engine calls the static methods from any thread; each one reaches the last
 * created instance through s_activity and moves its work onto the UI thread. Login runs on a
 * separate HandlerThread, started in onCreate and stopped in onDestroy.
 */
package com.sq.sanguo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.WindowManager;

import com.DorroZa.NetUtils;
import com.sq.jni.PlatformCenter;
import com.sq.jni.jni;
import com.sq.render.GLSurface;
import com.sq.sanguo.kugou.R;
import com.zaltatro.pay.android.ui.KugouPayManager;

/**
 * The game screen: hosts the native engine in a GLSurface and starts the login SDK.
 */
public class SanguoActivity extends Activity
{
	// The platform this build logs in and pays through: the built-in SDK.
	private static final int PLATFORM = 1;

	/**
	 * Set in onCreate; the static methods read it, so they depend on an activity having been
	 * created.
	 */
	private static SanguoActivity s_activity = null;
	private GLSurface mGLView;
	private HandlerThread mLoginThread;

	/**
	 * Loads the native library when the class is first used, before any jni call in onCreate.
	 */
	static
	{
		System.loadLibrary("sanguo");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The flags come from Util.startActivity options; an absent extra defaults to false.
		if (getIntent().getBooleanExtra("FullScreen", false))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (getIntent().getBooleanExtra("LANDSCAPE", false))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		s_activity = this;
		PlatformCenter.mActivity = this;

		String root = Environment.getExternalStorageDirectory().getPath();
		// Both engine paths end in "/": pack data on external storage, run files in the app's
		// private files directory.
		jni.nativeSetPackPath(root + "/mjj_kugou_low/");
		jni.nativeSetRunPath(getFilesDir().getPath() + "/");
		jni.nativeSetPlatform(PLATFORM);
		NetUtils.APN apn = NetUtils.getCurrentAPN(this);
		// A proxy goes to the engine only when the current APN names one; an empty port becomes
		// 80, and a non-numeric port makes parseInt throw.
		if (apn != null && !TextUtils.isEmpty(apn.proxy))
		{
			jni.nativeSetProxy(apn.proxy, TextUtils.isEmpty(apn.port) ? 80 : Integer.parseInt(apn.port));
		}

		mGLView = new GLSurface(this);
		mGLView.setActivity(this);
		setContentView(mGLView);
		// The back key reaches the engine through the focused view.
		mGLView.requestFocus();

		SocialUtil.init(this);
		// onLogin does network I/O and its listeners show toasts: a thread with a Looper.
		mLoginThread = new HandlerThread("login");
		mLoginThread.start();
		// The posted Runnable runs once on the login thread; quitting that thread in onDestroy
		// stops its Looper.
		new Handler(mLoginThread.getLooper()).post(new Runnable()
		{
			public void run()
			{
				KugouPayManager.getInstance().onLogin();
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The GL view pauses before the engine is told; on resume the view restarts before the
		// engine.
		mGLView.onPause();
		jni.nativeOnPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
		jni.nativeOnResume();
	}

	@Override
	protected void onDestroy()
	{
		// The engine is told before the login thread quits and before the superclass tears the
		// activity down.
		jni.nativeOnDestroy();
		mLoginThread.quit();
		super.onDestroy();
	}

	/**
	 * The engine asks to exit (any thread): OK tells the engine and closes the game.
	 */
	public static void showMessageBox(String title, String msg)
	{
		final SanguoActivity activity = s_activity;
		// The dialog is built on the UI thread, whatever thread the engine called from.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.Exit_tip_title);
				builder.setMessage(R.string.Exit_tip_msg);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// The engine hears of the exit before the activity finishes; cancel only
						// closes the dialog.
						jni.nativeOnExit();
						activity.finish();
					}
				});
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
			}
		});
	}

	/**
	 * An .apk to upgrade to (any thread): on confirm, UpgradeActivity downloads it.
	 */
	public static void showUpgradeTip(final String apkUrl)
	{
		final SanguoActivity activity = s_activity;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.Exit_tip_title);
				builder.setMessage(R.string.upgrade_tip);
				builder.setPositiveButton(R.string.upgrade_begin, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(activity, UpgradeActivity.class);
						// The apk address goes to UpgradeActivity as the "url" extra.
						intent.putExtra("url", apkUrl);
						activity.startActivity(intent);
					}
				});
				builder.setNegativeButton(R.string.cancel, null);
				builder.create().show();
			}
		});
	}

	/**
	 * Login succeeded (any thread): hands the user to the engine.
	 */
	public static void startGameMsg()
	{
		s_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// SocialUtil.getUserName is read on the UI thread and passed to the engine.
				jni.setKugouID(SocialUtil.getUserName());
			}
		});
	}
}
