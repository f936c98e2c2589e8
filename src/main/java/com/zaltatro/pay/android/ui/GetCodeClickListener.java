/*
 * Requests a password-reset SMS code after validatePhoneField sets phoneReady, with a counter kept
 * in SettingsPrefs capping requests at five and being reset once more than a day has passed since
 * the stored timestamp.
 */
package com.zaltatro.pay.android.ui;

import android.view.View;

import com.zaltatro.pay.android.utils.DialogUtils;
import com.zaltatro.pay.android.utils.SettingsPrefs;

class GetCodeClickListener implements View.OnClickListener {

	final GetPasswordActivity activity;

	GetCodeClickListener(GetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.validatePhoneField();
		if (activity.phoneReady) {
			long date = SettingsPrefs.getShowEveryZeroDate(activity);
			// aDay is in seconds to match currentTimeMillis() / 1000; a stored date of 1000 and a
			// current 87401 give 86401 > 86400, so the count resets.
			long aDay = 24 * 60 * 60;
			if ((System.currentTimeMillis() / 1000 - date) > aDay) {
				// 超过一天时重置获取验证码的次数
				SettingsPrefs.resetPasswordSmsCodeTimes(activity);
			}
			activity.sendCount = SettingsPrefs
					.getPasswordSmsCodeTimes(activity);
			// 允许最多获取多少次验证码
			final int assignCount = 5;
			// Counts 0 to 4 are allowed, so the fifth accepted request raises the count to 5 and
			// every later one is refused.
			if (activity.sendCount < assignCount) {
				SettingsPrefs.incrementPasswordSmsCodeTimes(activity);
				SettingsPrefs.setShowEveryZeroDate(activity);
				activity.sendCount = SettingsPrefs
						.getPasswordSmsCodeTimes(activity);

				activity.progressDialog = DialogUtils.showProgressDialog(
						activity, "提示", "发送中", false, true);

				activity.workHandler
						.sendEmptyMessage(3);
			} else {
				activity.showToast("获取验证码次数过多, 请明天再试");
			}
		} else {
			// 提示使用正确的手机号码
			activity.showToast("请输入正确的手机号");
		}
	}
}
