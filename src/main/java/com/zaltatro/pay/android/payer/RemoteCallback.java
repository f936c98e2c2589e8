/*
 * Callback object handed to the pay service. It lets the service launch a named activity through
 * the payer's current activity. It also answers the service's loading-screen query.
 */
package com.zaltatro.pay.android.payer;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

class RemoteCallback extends IRemoteServiceCallback.Stub {

    final MobileSecurePayer payer;

    RemoteCallback(MobileSecurePayer payer) {
        this.payer = payer;
    }

    @Override
    public void startActivity(String packageName, String className, int iCallingPid, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        // A null bundle is replaced so the CallingPid extra can always be attached.
        if (bundle == null) {
            bundle = new Bundle();
        }

        try {
            bundle.putInt("CallingPid", iCallingPid);
            intent.putExtras(bundle);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Explicit component from the service's arguments, started from the activity stored by
        // pay.
        intent.setClassName(packageName, className);
        payer.activity.startActivity(intent);
    }

    @Override
    public void payEnd(boolean isPayOk, String resultStatus) {

    }

	@Override
	public boolean isHideLoadingScreen() {
		// Always answers false to the service.
		return false;
	}
}
