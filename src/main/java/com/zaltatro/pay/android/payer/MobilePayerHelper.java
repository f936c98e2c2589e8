/*
 * Before a payment through the payment app, check looks the app up with PackageManager. When the
 * app is missing, check shows a progress dialog and hands the search to InstallCheckTask on a new
 * thread. Package-private helpers hide the progress, offer an install dialog through handler, and
 * warn with a toast when the app is still absent.
 */
package com.zaltatro.pay.android.payer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.zaltatro.pay.android.utils.DialogUtils;

/**
 * Checks that the payment app is installed before a payment through it, and offers its apk for
 * installing when one is found.
 */
public class MobilePayerHelper {

    /** The payment app's package; MobileSecurePayer binds its pay service in it. */
    public static final String PAYER_PACKAGE = "com.alipay.android.app";

    Context context;

    /**
     * Created with this helper; showInstallDialog posts through it.
     */
    PayHandler handler = new PayHandler(this);

    /**
     * Non-null only while the progress from check is showing; hideProgress dismisses it and clears
     * the field.
     */
    private ProgressDialog progressDialog;

    public MobilePayerHelper(Activity activity) {
        this.context = activity;
    }

    /**
     * @return true when the payment app is installed; otherwise the install check runs on its own
     *         thread and false is returned
     */
    public boolean check() {
        // When the app is installed, check returns true at once, with no dialog and no thread.
        if (getPackageInfo(context, PAYER_PACKAGE) != null) return true;
        progressDialog = DialogUtils.showProgressDialog(context, null, "正在检测支付宝", false, true);
        new Thread(new InstallCheckTask(this, PAYER_PACKAGE)).start();
        return false;
    }

    static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported by this exception and turned into null.
            return null;
        }
    }

    String getApkPath(PackageInfo packageInfo) {
        // sourceDir is the path of the installed package's apk file; null input gives null.
        return packageInfo == null ? null : packageInfo.applicationInfo.sourceDir;
    }

    void showInstallDialog(final Context context, final String apkPath, String packageName) {
        // called from the check thread: the dialog is built on the UI thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle("提示").setMessage("安装支付宝后才能使用支付宝充值，是否现在安装？")
                        .setPositiveButton("安装", new InstallClickListener(MobilePayerHelper.this, apkPath, context))
                        .setNegativeButton("取消", new DismissClickListener(MobilePayerHelper.this)).show();
            }
        });
    }

    void hideProgress() {
        // A second call finds null and does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    void checkInstalled(Context context, String packageName) {
        // Checks again at call time, so the toast appears only if the package is still absent.
        if (getPackageInfo(context, packageName) == null) {
            Toast.makeText(context, "您还没有安装支付宝，请安装后再充值", Toast.LENGTH_SHORT).show();
        }
    }
}
