/*
 * Looks up the given package, shows an install dialog when the helper finds an APK path for it,
 * and then posts message 2 with the package name to the helper's handler. PayHandler turns that
 * message into hiding progress and rechecking the install.
 */
package com.zaltatro.pay.android.payer;

import android.content.pm.PackageInfo;
import android.os.Message;

class InstallCheckTask implements Runnable {

    final MobilePayerHelper payer;

    private final String packageName;

    InstallCheckTask(MobilePayerHelper payer, String packageName) {
        this.payer = payer;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        PackageInfo packageInfo = MobilePayerHelper.getPackageInfo(payer.context, packageName);
        String apkPath = payer.getApkPath(packageInfo);
        if (apkPath != null) {
            payer.showInstallDialog(payer.context, apkPath, packageName);
        }
        // Message 2 is posted whether or not a dialog was shown, so the progress indicator is
        // always hidden.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = packageName;
        payer.handler.sendMessage(msg);
    }
}
