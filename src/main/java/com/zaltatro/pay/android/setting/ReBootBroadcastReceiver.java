/*
 * Relaunches this app's launch activity when a broadcast arrives whose action is a fixed prefix
 * followed by the intent's gameid extra; any other action is ignored.
 */
package com.zaltatro.pay.android.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReBootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String gameid = intent.getStringExtra("gameid");
		if (intent.getAction().equals("com.zaltatro.pay.android.KG_ACTION_REBOOT_THE_GAME" + gameid)) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		}
	}
}
