/*
 * Starts another activity from an Activity, turning each option name it is given into a true
 * boolean extra on the Intent; with no options it starts the activity plainly.
 */
package com.sq.Util;

import android.app.Activity;
import android.content.Intent;

public class Util
{
	/**
	 * Starts cls. Each option ("FullScreen", "LANDSCAPE") goes to it as a boolean extra of that
	 * name, set to true; the started activity applies the ones it reads.
	 */
	public static void startActivity(Activity activity, Class<?> cls, String... options)
	{
		Intent intent = new Intent(activity, cls);
		for (String option : options)
		{
			intent.putExtra(option, true);
		}
		activity.startActivity(intent);
	}
}
