/*
 * Reads and writes counters, flags and timestamps in the private "setting" preferences file. Each
 * setter commits at once. The increment methods read the current value through the matching getter
 * and write it back plus one. The default timestamps are in seconds since the epoch.
 */
package com.zaltatro.pay.android.utils;

import android.content.Context;

public class SettingsPrefs {
	/**
	 * A missing counter reads as 0, so the first call stores 1.
	 */
	public static void incrementSmsCodeTimes(Context context) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putInt("sms_code_times", getSmsCodeTimes(context) + 1)
				.commit();
	}

	public static void setLastBindPhoneTime(Context context, long time) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putLong("last_show_bind_phone_time", time).commit();
	}

	public static void setSmsBindPhone(Context context, boolean smsBindPhone) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putBoolean("sms_bind_phone", smsBindPhone).commit();
	}

	public static void resetSmsCodeTimes(Context context) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putInt("sms_code_times", 0).commit();
	}

	public static int getSmsCodeTimes(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(
				"sms_code_times", 0);
	}

	/**
	 * Defaults to true when the flag has never been set.
	 */
	public static boolean isSmsBindPhone(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"sms_bind_phone", true);
	}

	/**
	 * With no stored value this returns the current time in seconds, so a caller comparing it
	 * against now sees an elapsed time of about 0.
	 */
	public static long getLastBindPhoneTime(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong(
				"last_show_bind_phone_time",
				System.currentTimeMillis() / 1000L);
	}

	/**
	 * Integer division truncates to whole days, so multiplying back gives the start of the current
	 * UTC day in seconds. For example, 100000 seconds gives 1 day, stored as 86400.
	 */
	public static void setShowEveryZeroDate(Context context) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit()
				.putLong(
						"Show_Every_Zero_Date",
						System.currentTimeMillis() / 1000L / 60L / 60L / 24L
								* 60L * 60L * 24L).commit();
	}

	/**
	 * When nothing is stored, this returns the same start-of-day value that the setter would store
	 * now.
	 */
	public static long getShowEveryZeroDate(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong(
				"Show_Every_Zero_Date",
				System.currentTimeMillis() / 1000L / 60L / 60L / 24L * 60L * 60L
						* 24L);
	}

	/**
	 * Uses its own key, separate from sms_code_times, so the two counters are incremented and
	 * reset independently.
	 */
	public static void incrementPasswordSmsCodeTimes(Context context) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putInt("set_password_sms_code_times", getPasswordSmsCodeTimes(context) + 1)
				.commit();
	}

	public static void resetPasswordSmsCodeTimes(Context context) {
		context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putInt("set_password_sms_code_times", 0).commit();
	}

	public static int getPasswordSmsCodeTimes(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(
				"set_password_sms_code_times", 0);
	}
}
