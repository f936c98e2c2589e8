/*
 * Supplies the amount cells for RechargeByMobileCardActivity from an int array, each shown as its
 * value followed by 元. The cell at activity.selectedAmountIndex is drawn white on the selected
 * background and, while being drawn, stores its amount in the activity and schedules message 1 on
 * the work handler; all other cells are black on the normal selector.
 */
package com.zaltatro.pay.android.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.pay.android.utils.ResourceIds;

class MobileCardMoneyAdapter extends BaseAdapter {

	final RechargeByMobileCardActivity activity;

	private int[] moneyValues;

	public MobileCardMoneyAdapter(RechargeByMobileCardActivity a,
			int[] moneyValues) {
		activity = a;
		this.moneyValues = moneyValues;
	}

	/**
	 * Swapping the array does not notify observers, so the list keeps its old cells until a notify
	 * call.
	 */
	public void setMoneyValues(int[] moneyValues) {
		this.moneyValues = moneyValues;
	}

	@Override
	public int getCount() {
		// A null array reports zero items; getItem and getView index moneyValues with no null
		// check.
		return moneyValues != null ? moneyValues.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return moneyValues[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MobileCardMoneyItemHolder holder;
		// A recycled convertView already carries its holder in its tag, so inflation and id
		// lookups happen only for new views.
		if (convertView == null) {
			int viewId = ResourceIds.getViewId(activity, "pay_card_money_item");
			int layoutId = ResourceIds.getLayoutId(activity,
					"pay_card_money_cell");
			convertView = activity.getLayoutInflater().inflate(layoutId, null);
			holder = new MobileCardMoneyItemHolder(this);
			holder.label = (TextView) convertView.findViewById(viewId);
			convertView.setTag(holder);
		} else {
			holder = (MobileCardMoneyItemHolder) convertView.getTag();
		}
		if (holder.label != null) {
			holder.label.setText(moneyValues[position] + "元");
			// 正常情况下背景
			int normalDrawable = ResourceIds.getDrawableId(activity,
					"kgpaysdk_mobile_card_money_seletor");
			// 被选中时的背景
			int specialDrawable = ResourceIds.getDrawableId(activity,
					"pay_money_select");
			// getView runs again for this position on every redraw or scroll, so message 1 is
			// removed before each 600 ms send to keep at most one pending.
			if (position == activity.selectedAmountIndex) {
				activity.networkErrorShown = true;
				activity.selectedAmount = moneyValues[position];
				// 选中金额后, 延时600毫秒发送消息
				Message msg = new Message();
				msg.what = 1;
				activity.workHandler
						.removeMessages(1);
				activity.workHandler.sendMessageDelayed(msg, 600);

				Drawable drawable = activity.getResources().getDrawable(
						specialDrawable);

				holder.label.setTextColor(Color.WHITE);
				holder.label.setBackgroundDrawable(drawable);
			} else {
				Drawable drawable = activity.getResources().getDrawable(
						normalDrawable);
				holder.label.setTextColor(Color.BLACK);
				holder.label.setBackgroundDrawable(drawable);
			}
		}
		return convertView;
	}
}
