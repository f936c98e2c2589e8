/*
 * Downloads an update APK, named by the url intent extra, into a cache folder on external storage
 * and hands it to the package installer. onCreate derives the base file name from the URL. If a
 * finished .apk already exists it installs at once; otherwise it clears other cached files and
 * starts a Porter download that resumes from the size of the partial file. Porter reports through
 * the LoadListener methods, which only post messages. NotifyHandler, on the main looper, updates
 * the bar and text, renames and installs on completion, restarts after transient errors up to
 * three times, and shows a retry dialog for the other errors.
 */
package com.sq.sanguo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sq.sanguo.kugou.R;

import java.io.File;
import java.io.RandomAccessFile;

public class UpgradeActivity extends Activity implements LoadListener
{
	/**
	 * Message codes posted by the LoadListener callbacks and dispatched in NotifyHandler.
	 */
	private final int load_msg = 1;
	private final int start_msg = 2;
	private final int done_msg = 3;
	private final int error_msg = 4;
	private final int exit_msg = 5;
	
	/**
	 * Progress is tracked in tenths of a percent, so 1000 means 100.0%.
	 */
	private static final int PROGRESS_MAX = 1000;
	/**
	 * Time of the last posted progress message; starting at 0 makes the first loading call always
	 * post.
	 */
	private long time = 0;
	private ProgressBar progress;
	private TextView tip;
	private Porter porter;
	private NotifyHandler handler;
	private String strUrl;
	private String strDir;
	private String strName;
	/**
	 * Counts automatic restarts after TRANSIENT_ERROR; it is reset only by the manual retry
	 * button.
	 */
	private int retry = 0;
	
	class LoadingMsg
	{
		long pos;
		long size;
	}
	
	class LoadingError
	{
		int code;
	}
	
	@SuppressLint("HandlerLeak")
	class NotifyHandler extends Handler
	{
		NotifyHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case load_msg:
				{
					LoadingMsg load = (LoadingMsg)msg.obj;
					// Example: pos 1234 and size 5000 give 0.2468 × 1000 = 246.8, truncated to
					// 246, which is shown as 24.6%.
					int per = (int)((float)load.pos / (float)load.size * PROGRESS_MAX);
					progress.setProgress(per);
					int in = per/10;
					int dec = per%10;
					tip.setText(in + "." + dec + "%");					
				}
				break;
			case done_msg:
				{
					progress.setProgress(PROGRESS_MAX);
					tip.setText("100.0%");
					// The download writes to the name without an extension, so the rename must
					// come first; installApk acts only when the .apk file exists.
					renameToApk();
					installApk();
				}
				break;
			case exit_msg:
				{
					UpgradeActivity.this.finish();
					break;
				}
			case error_msg:
				{
					LoadingError error = (LoadingError)msg.obj;
					switch(error.code)
					{
					case Porter.NET_ERROR:
						ShowTipAndRetry(R.string.upgrade_neterror);
						break;
					case Porter.NOT_FOUND:
						ShowTipAndRetry(R.string.upgrade_resnotfound);
						break;
					case Porter.FILE_ERROR:
						ShowTipAndRetry(R.string.upgrade_fileerror);
						break;
					case Porter.STORAGE_ERROR:
						ShowTipAndRetry(R.string.upgrade_storageerror);
						break;
					// retry values 0, 1 and 2 pass the check, giving three automatic restarts
					// before the error dialog appears.
					case Porter.TRANSIENT_ERROR:
						{
							//网络不稳定时自动重下3次
							if (retry <=2)
							{
								startUpgrade();
								retry++;
							}
							else
							{
								ShowTipAndRetry(R.string.upgrade_neterror);
							}
						}
						break;
					default:
						break;
					}
					
					break;
				}
			}
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		strUrl = this.getIntent().getStringExtra("url");
		handler = new NotifyHandler(this.getMainLooper());
		progress = this.findViewById(R.id.up_progress);
		tip = this.findViewById(R.id.up_tip);
		tip.setText("0.0%");
		progress.setProgress(0);
		
		boolean bSdcardExist = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (bSdcardExist) {
			String sdCardDir = android.os.Environment
					.getExternalStorageDirectory().getPath();
			strDir = sdCardDir + "/" + "mjj_kugou_low" + "/cache/";
			
			File dir = new File(strDir);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}

			// Example: a URL ending in /game_v2.apk gives strSub game_v2.apk and strName game_v2.
			// The last path segment must contain .apk, or substring receives -1 and throws.
			int pos = strUrl.lastIndexOf('/');
			String strSub = strUrl.substring(pos + 1);
			pos = strSub.lastIndexOf(".apk");
			strName = strSub.substring(0, pos);
			
			if (checkApkExist()) {
				progress.setVisibility(View.INVISIBLE);
				tip.setVisibility(View.INVISIBLE);
				installApk();
			} else {
				progress.setVisibility(View.VISIBLE);
				tip.setVisibility(View.VISIBLE);
				// Keeps only the partial download named strName, so startUpgrade can resume it
				// while other cached files go.
				delFileExcept(strDir, strName);
				startUpgrade();
			}
		} else {
			Toast.makeText(this, R.string.upgrade_nocard, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

	protected boolean checkApkExist() {
		String filePath = strDir + strName + ".apk";
		File file = new File(filePath);
		if (file.exists() && !file.isDirectory())
			return true;
		return false;
	}

	protected void startUpgrade()
	{
		String filePath = strDir + strName;
		try 
		{
			// Mode rwd writes file content synchronously to storage and creates the file if it is
			// missing. Its current length becomes the resume offset, 0 for a fresh download.
			RandomAccessFile raf = new RandomAccessFile(filePath, "rwd");
			long pos = raf.length();
			LoadInfo info = new LoadInfo();
			info.startPos = pos;
			info.endPos = -1L;
			info.filePath = filePath;
			info.url = strUrl;
			info.file = raf;
			porter = new Porter();
			porter.start(info, this);
		}
		// 捕获异常
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any failure opening the file or starting the porter is reported with the no-card
			// message and closes the activity.
			Toast.makeText(this, R.string.upgrade_nocard, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		boolean rlt = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					UpgradeActivity.this);
			builder.setTitle(R.string.Exit_tip_title);
			builder.setMessage(R.string.upgrade_cancel_tip);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
			{			
				public void onClick(DialogInterface dialog, int which) 
				{
					// While a download is still running, only porter.end() is called and the
					// activity stays open; otherwise it finishes directly.
					if(porter != null)
					{
						if(!porter.isExit())
							porter.end();
						else
							UpgradeActivity.this.finish();
					}
					else
						UpgradeActivity.this.finish();
				}
			});
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();
		}
		else
		{
			rlt = super.onKeyUp(keyCode, event);
		}
		
		return rlt;
	}
	
	private void ShowTipAndRetry(int nTip)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				UpgradeActivity.this);
		builder.setTitle(R.string.Exit_tip_title);
		builder.setMessage(nTip);
		builder.setPositiveButton(R.string.upgrade_retry, new DialogInterface.OnClickListener() 
		{			
			public void onClick(DialogInterface dialog, int which) 
			{
				// A manual retry grants a fresh set of three automatic restarts.
				retry = 0;
				startUpgrade();
			}
		});
		builder.setNegativeButton(R.string.upgrade_exit, new DialogInterface.OnClickListener() 
		{			
			public void onClick(DialogInterface dialog, int which) 
			{
				UpgradeActivity.this.finish();
			}
		});
		builder.create().show();
	}
	
	// delete all files but name in specific dir
	private void delFileExcept(String strDir, String strName)
	{
		File dir = new File(strDir);
		if (dir.exists() && dir.isDirectory()) { 
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i ++)
			{
				File f = files[i];
				String strFileName = f.getName();
				// Only plain files other than strName are deleted; subdirectories stay.
				if(!f.isDirectory() && !strFileName.equals(".") && !strFileName.equals("..") && !strFileName.equals(strName))
				{					
					f.delete();
				}
			}			
		}
	}
	
	private void renameToApk() 
	{
		String strOldPath = strDir + strName;
		File file = new File(strOldPath);
		File apkFile = new File(strOldPath + ".apk");
		// The boolean result of renameTo is ignored; if the rename fails, no .apk exists and
		// installApk does nothing.
		file.renameTo(apkFile);
	}

	private void installApk() {
		String strNewPath = strDir + strName + ".apk";
		File file = new File(strNewPath);
		if (file.exists()) 
		{
			Intent i = new Intent();
			// NEW_TASK starts the installer in its own task, with a file-scheme URI built from the
			// path.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction("android.intent.action.VIEW");
			Uri uri = Uri.fromFile(file);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			startActivity(i);
		}
	}
	
	public void loading(long pos, long size)
	{
		long now = System.currentTimeMillis(); 
		// Posts at most one progress message per 500 ms and drops positions in between; done_msg
		// still sets the display to 100.0%.
		if(now - time > 500)
		{
			time = now;
			LoadingMsg load = new LoadingMsg();
			load.pos = pos;
			load.size = size;
			Message msg = new Message();
			msg.what = load_msg;
			msg.obj = load;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Like the other callbacks, this only builds and posts a message, so it can be called from any
	 * thread while all view work stays on the main looper.
	 */
	public void error(int code)
	{
		LoadingError error = new LoadingError();
		error.code = code;
		Message msg = new Message();
		msg.what = error_msg;
		msg.obj = error;
		handler.sendMessage(msg);
	}
	
	public void start()
	{
		Message msg = new Message();
		msg.what = start_msg;
		handler.sendMessage(msg);
	}
	
	public void done()
	{
		Message msg = new Message();
		msg.what = done_msg;
		handler.sendMessage(msg);
	}
	
	/**
	 * exit_msg makes NotifyHandler finish the activity.
	 */
	public void exit()
	{
		Message msg = new Message();
		msg.what = exit_msg;
		handler.sendMessage(msg);
	}
}
