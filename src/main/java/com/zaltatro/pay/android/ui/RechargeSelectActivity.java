/*
 * Lets the user pick a way to pay: three mobile-card buttons and one Alipay button, each wired to
 * its own listener that holds this activity. The header greets the user by nickname, or with a
 * not-logged-in label when no registered user is cached. checkDailyReminder keeps a once-per-day
 * flag and its timestamp in SettingsPrefs. On destroy the stored recharge state is reset to 0 and
 * the pay manager's back manager is told the recharge screen closed.
 */
package com.zaltatro.pay.android.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.pay.android.utils.PrefsHelper;
import com.zaltatro.pay.android.utils.ResourceIds;
import com.zaltatro.pay.android.utils.SettingsPrefs;

public class RechargeSelectActivity extends LayerTitleActivity {
    private ImageView cmmButton;
    private ImageView uncButton;
    private ImageView ctmButton;
    private ImageView alibabaButton;
    /**
     * Same string as the previous-carrier key that RechargeResultActivity reads.
     */
    private final String alipayExtraKey = "extra_prev_charge_carrie";
    /**
     * Holds the result of the latest checkDailyReminder call.
     */
    boolean isFirstToday = false;

    /**
     * 已置位或距上次记录超过一天时，更新记录时间并置位标记
     */
    final void checkDailyReminder() {
        long lastSmsBind=SettingsPrefs.getLastBindPhoneTime(this);
        boolean isSmsBindPhone=SettingsPrefs.isSmsBindPhone(this);
        if (!isSmsBindPhone) {
            // Both times are in seconds. Example: last record 100000, now 190000, difference 90000
            // ≥ 86400, so the record is moved to now and the flag becomes true. At now 150000 the
            // difference is 50000, so the flag is false and the record is kept.
            long difference = (System.currentTimeMillis() / 1000) - lastSmsBind;
            if (difference < 24 * 60 * 60) {
                isFirstToday = false;
            } else {
                SettingsPrefs.setLastBindPhoneTime(this, System.currentTimeMillis() / 1000);
                isFirstToday = true;
            }
        } else {
            // A flag that is already set renews the timestamp and stays true, whatever the elapsed
            // time.
            SettingsPrefs.setLastBindPhoneTime(this, System.currentTimeMillis() / 1000);
            isFirstToday = true;
        }
        // The result is stored as the flag itself. Once true, later calls take the flagged branch
        // until a way-to-pay listener clears it on showing the reminder.
        SettingsPrefs.setSmsBindPhone(this, isFirstToday);
    }

    private void bindViews() {
        cmmButton = (ImageView) findViewById(ResourceIds
                .getViewId(RechargeSelectActivity.this, "pay_selected_charge_by_mobile_card_caseCMMButton"));
        cmmButton.setOnClickListener(new RechargeSelectMobileCardOneListener(this));

        uncButton = (ImageView) findViewById(ResourceIds
                .getViewId(RechargeSelectActivity.this, "pay_selected_charge_by_mobile_card_caseUNCButton"));
        uncButton.setOnClickListener(new RechargeSelectMobileCardTwoListener(this));

        ctmButton = (ImageView) findViewById(ResourceIds
                .getViewId(RechargeSelectActivity.this, "pay_selected_charge_by_mobile_card_caseCTMButton"));
        ctmButton.setOnClickListener(new RechargeSelectMobileCardThreeListener(this));

        alibabaButton = (ImageView) findViewById(ResourceIds
                .getViewId(RechargeSelectActivity.this, "pay_selected_charge_by_alibaba_button"));
        alibabaButton.setOnClickListener(new RechargeSelectAlipayListener(this));
    }

    private String getUserLabel() {
        // The name is used only when the cached user is registered. A missing or unregistered user
        // gets the fixed label.
        String userToken = "";
        String nickName;
        UserAccountData payUserInfo = KugouPayManager.getInstance().getUserData();
        if (payUserInfo != null && payUserInfo.isRegistered()) {
            nickName = payUserInfo.getNickName();
            userToken = nickName;
        } else {
            userToken = "您还没登录";
        }
        return userToken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = ResourceIds.getLayoutId(this, "pay_charge_process_select_settlement_activity");
        if (layoutResId != 0) {
            setContentView(layoutResId);
            setTitleText("充值中心-星河游戏");
            // The label is HTML-escaped before it goes into Html.fromHtml, so characters such as <
            // in a nickname are shown as text and do not become markup.
            setContentSpanned(Html.fromHtml("欢迎您：<font color=#9BCD06>" + TextUtils.htmlEncode(getUserLabel()) + "</font>"));
            bindViews();
        } else {
            showToast("请检查当前布局文件是否存在");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored state is reset before the back manager is notified.
        resetRechargeState();
        KugouPayManager.getInstance().getBackManager().onRechargeBack();
    }

    public void resetRechargeState() {
        // Writes 0 under the "RechargeState" key.
        PrefsHelper.getInstance().putPrefInt(this, 2, "RechargeState", 0);
    }
}
