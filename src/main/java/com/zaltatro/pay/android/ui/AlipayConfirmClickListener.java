/*
 * Handles the confirm click on RechargeByAlipayActivity by dismissing dialog 1 and, only if
 * MobilePayerHelper.check() returns true, showing a cancelable progress dialog and scheduling
 * message 3 on the work handler.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

import com.zaltatro.pay.android.payer.MobilePayerHelper;
import com.zaltatro.pay.android.utils.DialogUtils;

class AlipayConfirmClickListener implements View.OnClickListener {

	final RechargeByAlipayActivity activity;

	AlipayConfirmClickListener(RechargeByAlipayActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(1);

		MobilePayerHelper mobilePayerHelper = new MobilePayerHelper(activity);
		boolean installed = mobilePayerHelper.check();
		if (installed) {
			activity.progressDialog = DialogUtils.showProgressDialog(activity,
					"提示", "发送中...", false, true);
			// Any pending message 3 is removed first, so several clicks within 200 ms produce one
			// send instead of a queue of them.
			activity.workHandler
					.removeMessages(3);
			activity.workHandler
					.sendEmptyMessageDelayed(3, 200);
		}
	}
}
