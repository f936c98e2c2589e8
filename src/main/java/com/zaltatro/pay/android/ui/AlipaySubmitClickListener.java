/*
 * Handles the submit click on the Alipay recharge screen: hides the keyboard, lets checkAmountType
 * classify the trimmed custom amount into activity.inputType, and acts on that result before
 * resetting inputType to -1 for the next click.
 */
package com.zaltatro.pay.android.ui;

import android.text.TextUtils;
import android.view.View;

class AlipaySubmitClickListener implements View.OnClickListener {

	final RechargeByAlipayActivity activity;

	AlipaySubmitClickListener(RechargeByAlipayActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(activity);
		activity.checkAmountType(activity.customAmountInput.getText().toString()
				.trim());
		// Types 1 and 2 only empty the input; type 3 is the only path that accepts the typed
		// amount.
		if (activity.inputType == 1) {
			activity.customAmountInput.setText("");
		} else if (activity.inputType == 2) {
			activity.customAmountInput.setText("");
		} else if (activity.inputType == 3) {
			activity.showCoinBalance = true;
			activity.balanceReady = true;
			activity.transferButton.setVisibility(View.GONE);

			activity.customAmountInput.clearFocus();
			if (TextUtils.isEmpty(activity.customAmountInput.getText()
					.toString().trim())) {
				activity.showToast("请输入金额");
			} else {
				// parseInt throws NumberFormatException for text that is not an int, such as
				// "12.5" or a value above 2147483647.
				activity.selectedAmount = Integer.parseInt(activity.customAmountInput
						.getText().toString().trim());
				// An index of -1 matches no preset amount; the adapter is invalidated so the list
				// redraws.
				activity.selectedIndex = -1;
				activity.amountAdapter.notifyDataSetInvalidated();

				activity.showTip("正在转换游戏币数...");
				// Removing pending message 1 before sending it again with a 500 ms delay leaves
				// only the latest conversion request queued.
				activity.workHandler
						.removeMessages(1);
				activity.workHandler
						.sendEmptyMessageDelayed(1, 500);
				activity.retryAllowed = true;
			}
		}
		activity.inputType = -1;
	}
}
