package com.zaltatro.pay.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static PrefsHelper instance;

	public static PrefsHelper getInstance() {
		if (instance == null)
			instance = new PrefsHelper();
		return instance;
	}

	/**
	 * relativePath names both the preferences file and the key inside it. A missing key reads as
	 * 0.
	 */
	public int getPrefInt(Context context, int mode, String relativePath) {
    	SharedPreferences prefs = context.getSharedPreferences(relativePath, mode);
		return prefs.getInt(relativePath, 0);
	}

	public boolean putPrefInt(Context context, int mode, String relativePath, int data) {
		SharedPreferences.Editor editor = context.getSharedPreferences(relativePath, mode).edit();
		editor.putInt(relativePath, data);
		return editor.commit();
	}
}
