/*
 * Static entry points that take requests as UTF-8 byte arrays and open screens: payment and the
 * user center through the pay manager singleton, and the notice, update and FAQ activities, which
 * are started from the shared mActivity. mActivity must be set before any method that builds an
 * Intent.
 */
package com.sq.jni;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.pay.android.ui.KugouPayManager;
import com.sq.sanguo.FAQActivity;
import com.sq.sanguo.NoticeActivity;
import com.sq.sanguo.SanguoActivity;
import com.sq.sanguo.updateActivity;

import java.io.UnsupportedEncodingException;

public class PlatformCenter {
	/**
	 * Used as the Intent context and launcher in every activity-starting method here.
	 */
	static public Activity mActivity = null;
	static public String strVersion;
	static public String Channel;
	
	
	public static int exit(){
		SanguoActivity.showMessageBox("", "");
		return 1;
	}

	
	public static boolean turnToPayActivity(byte[] szUrl) {
        KugouPayManager.getInstance().recharge();
        return true;
        
	}
	public static boolean turntoUserSetting() {
        KugouPayManager.getInstance().userCenter();
        return true;
	}
	
	
	
	public static void turnToWebActivity(byte[] szUrl) {
		try {
			String strUrl = new String(szUrl, "UTF-8");
			Intent intent = new Intent(mActivity, NoticeActivity.class);
			intent.putExtra("url", strUrl);
			mActivity.startActivity(intent);
		} catch (UnsupportedEncodingException e) {
		}
	}
	public static boolean turnToUpdataActivity(byte[] szUrl) {
		String strUrl ;
		// A null URL falls back to a fixed download page.
		if (szUrl == null){
			strUrl= "http://update.example/site/index.php?mod=content&act=Download&tar=didDown";
		}else{
			try {
				strUrl = new String(szUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		}
		
		strUrl = strUrl.trim();
		// A URL ending in ".apk" points directly at the package to download
		boolean IsDirectUrl = false;
		if (true == strUrl.endsWith(".apk")&& strUrl.lastIndexOf('/') > 0)
		{
			IsDirectUrl = true;
		}
		if (IsDirectUrl)
		{
			SanguoActivity.showUpgradeTip(strUrl);
		}
		else
		{
			Intent intent = new Intent(mActivity, updateActivity.class);
			intent.putExtra("url", strUrl);
			mActivity.startActivity(intent);
		}
		return true;
	}
	public static boolean turnToFAQActivity(byte[] szUrl) {
		try {
			String strUrl = new String(szUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			 return false;
		}
		Intent intent = new Intent(mActivity, FAQActivity.class);
		mActivity.startActivity(intent);
		return true;
		
	}

}
