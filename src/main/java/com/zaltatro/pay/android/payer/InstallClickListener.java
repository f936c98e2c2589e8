/*
 * On a dialog button click, opens the stored APK file in whatever activity handles package
 * archives, so the user can install it.
 */
package com.zaltatro.pay.android.payer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.pay.android.utils.DialogUtils;

class InstallClickListener implements DialogInterface.OnClickListener {
    final MobilePayerHelper payer;

    private final String apkPath;

    private final Context context;

    InstallClickListener(MobilePayerHelper payer, String apkPath, Context context) {
        this.payer = payer;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.chmod("777", apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without NEW_TASK, starting an activity from a context that is not an Activity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes this view intent to the system installer.
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
