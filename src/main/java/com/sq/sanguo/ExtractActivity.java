/*
 * Gates the game's first launch. onCreate first checks that external storage is mounted and has at
 * least 24 MiB free. If XmlFile reports the resources already present, it starts SanguoActivity at
 * once; otherwise it copies them on a background task first. The copy status lands in nRet, and
 * together with hasSDCard it decides the failure text and whether onKeyDown lets keys through.
 * When a check fails, the activity stays open showing a tip instead of moving on.
 */
package com.sq.sanguo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.Util.Util;
import com.sq.Util.XmlFile;
import com.sq.sanguo.kugou.R;

public class ExtractActivity extends Activity 
{
	
	TextView TipText;
	ProgressBar WaitingBar;
	boolean hasSDCard = true;
	/**
	 * 1024*1024*24 = 25,165,824 bytes; free space below this stops the resource copy from being
	 * attempted.
	 */
	private long LOW_STORAGE_THRESHOLD = 1024*1024*24;
	private static final boolean InternalSDCard = false;
	private SharedPreferences mPrefs;
	/**
	 * Status from XmlFile.copyResourceFile, where 0 means success; it starts at 0, so keys are
	 * swallowed while hasSDCard is still true and no copy has failed.
	 */
	private int nRet = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.extract);
		TipText = findViewById(R.id.Extract_tip);
		WaitingBar = findViewById(R.id.Extract_progressBar);
		boolean bSdcard = hasStorage();
		String root = android.os.Environment.getExternalStorageDirectory().getPath();
		// Set before the storage checks, so XmlFile has its base directory even when the activity
		// stops at a tip.
		XmlFile.setSDCardPath(root + "/mjj_kugou_low/");
		if (bSdcard)
		{
			if (!hasEnoughStorage())
			{
				TipText.setText(R.string.Extract_low_storage);
				TipText.setVisibility(View.VISIBLE);
			}
			else
			{
				if (XmlFile.hasResource(getBaseContext()))
				{
					toGame();
				}
				else
				{
					new InitResource().execute();
				}
			}					
		}
		else
		{
			// hasStorage has already chosen the unmounted or no-card message, so only visibility
			// is set here.
			TipText.setVisibility(View.VISIBLE);
		}
	}
	
	protected void toGame() 
	{
		TurnToSanguoActivity();
	}


	protected void TurnToSanguoActivity() 
	{
		Util.startActivity(this, SanguoActivity.class, "FullScreen", "LANDSCAPE");
		// Finishing removes this screen from the back stack, so it is not returned to from the
		// game.
		ExtractActivity.this.finish();
	}
	
	void toExtractFailed()
	{
		TipText.setText(R.string.Extract_extract_fail);
	}
	
    private class InitResource extends AsyncTask<Integer, Integer, Integer>
    {
        @Override
        protected void onPreExecute() 
        {
        	TipText.setVisibility(View.VISIBLE);
        	WaitingBar.setVisibility(View.VISIBLE);
        }
        
        @Override
        protected Integer doInBackground(Integer... params) 
        {
        	// The task's own return value is ignored; the copy status travels through nRet, which
        	// onPostExecute reads on the UI thread after this completes.
        	nRet = XmlFile.copyResourceFile(ExtractActivity.this);
            return 1;
        }
        
        @Override
        protected void onPostExecute(Integer result) 
        {
        	WaitingBar.setVisibility(View.GONE);
    		if (nRet == 0)
    		{
    			toGame();
    		}
    		else
    		{
    			toExtractFailed();
    		}
        }
    }
	
	private boolean hasStorage()
	{
		boolean bSuccess = true;
		String state = Environment.getExternalStorageState();  
        if (!state.equals(Environment.MEDIA_MOUNTED)) 
        {  
            if (state.equals(Environment.MEDIA_UNMOUNTED)) 
            {  
                TipText.setText(getString(R.string.Extract_sacard_unmounted)); 
            } 
            else 
            {  
            	TipText.setText(getString(R.string.Extract_no_sacard)); 
            }  
            
            hasSDCard = false;
            bSuccess = false;
        }
        return bSuccess;
	}
	
	private boolean hasEnoughStorage()
	{
		boolean bSuccess = true;
		String dir = android.os.Environment.getExternalStorageDirectory().toString();
		android.os.StatFs fs = new android.os.StatFs(dir);
		// The int block size is widened by the long cast on the other operand, so 4096 bytes ×
		// 1,000,000 blocks = 4,096,000,000 does not overflow int.
		long availCount = fs.getBlockSize() * (long) fs.getAvailableBlocks();  
        if (availCount < LOW_STORAGE_THRESHOLD) 
        {
        	TipText.setText(getString(R.string.Extract_low_storage));
        	TipText.setVisibility(View.VISIBLE);
            hasSDCard = false;
            bSuccess = false;
        }
        return bSuccess;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Swallow all keys unless the storage check or the extraction failed.
        if (hasSDCard && nRet == 0) {
            return true;
        }


        // Call the Activity class's onKeyDown() to handle all other keys.
        return super.onKeyDown(keyCode, event);
    }
}
