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
	 * key names both the preferences file and the key inside it. A missing key reads as
	 * 0.
	 */
	public int getPrefInt(Context context, int mode, String key) {
    	SharedPreferences prefs = context.getSharedPreferences(key, mode);
		return prefs.getInt(key, 0);
	}

	public boolean putPrefInt(Context context, int mode, String key, int data) {
		SharedPreferences.Editor editor = context.getSharedPreferences(key, mode).edit();
		editor.putInt(key, data);
		return editor.commit();
	}
}
