/*
 * Shows the user-center menu, whose five buttons each lead to another service (recharge, purchase
 * history, switching login, setting a password, binding a phone) through listener classes that are
 * given this activity. On destroy it clears the RechargeState preference flag and tells the back
 * manager that the user center was left.
 */
package com.zaltatro.pay.android.ui;

import android.os.Bundle;
import android.widget.Button;

import com.zaltatro.pay.android.utils.PrefsHelper;
import com.zaltatro.pay.android.utils.ResourceIds;

public class MoreFunctionalActivity extends LayerTitleActivity  {
	private Button chargeButton;
	private Button buyHistoryButton;
	private Button changeLoginButton;
	private Button setPasswordButton;
	private Button bindPhoneButton;

	private void initViews() {
		chargeButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_go_to_the_charge_button")));
		changeLoginButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_go_to_change_login_button")));
		setPasswordButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_go_to_set_user_password_button")));

		buyHistoryButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_go_to_buy_history")));
		bindPhoneButton = ((Button) findViewById(ResourceIds.getViewId(this,
				"pay_go_to_bind_phone")));

		chargeButton
				.setOnClickListener(new MoreFunctionalRechargeClickListener(
						this));
		changeLoginButton
				.setOnClickListener(new MoreFunctionalLoginClickListener(
						this));
		setPasswordButton
				.setOnClickListener(new MoreFunctionalModifyPasswordClickListener(
						this));
		buyHistoryButton
				.setOnClickListener(new MoreFunctionalChargeHistoryClickListener(
						this));
		bindPhoneButton
				.setOnClickListener(new MoreFunctionalBindPhoneClickListener(
						this));
	}

	/**
	 * Writes 0 to the RechargeState preference under the same id 2 that the login screen passes to
	 * PrefsHelper.
	 */
	public void resetRechargeState() {
		PrefsHelper.getInstance().putPrefInt(this, 2,
				"RechargeState", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int loginFunctionLayout = ResourceIds.getLayoutId(this,
				"pay_more_funcitonal_activity");

		// With no resolvable layout only a toast appears and initViews is skipped.
		if (loginFunctionLayout != 0) {
			setContentView(loginFunctionLayout);
			setTitleText("用户中心-酷狗游戏");
			setContentText("请选择你所需要的服务！");
			initViews();
		} else {
			showToast("请检查当前布局文件是否存在");
		}
	}

	@Override
	protected void onDestroy() {
		// Runs on every destroy: the recharge flag is reset before the back manager's
		// onUserCenterBack callback fires.
		super.onDestroy();
		resetRechargeState();
		KugouPayManager.getInstance().getBackManager().onUserCenterBack();
	}
}
